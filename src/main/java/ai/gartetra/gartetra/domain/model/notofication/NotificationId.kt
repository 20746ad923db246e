/*
 * Wraps a notification id string so it is typed apart from other strings.
 */
package ai.gartetra.gartetra.domain.model.notofication

data class NotificationId(
    val value: String
)
