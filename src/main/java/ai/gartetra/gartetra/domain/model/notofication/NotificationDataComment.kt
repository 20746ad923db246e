/*
 * Holds the id and text of a comment on notification data.
 */
package ai.gartetra.gartetra.domain.model.notofication

data class NotificationDataComment(
    val id: String,
    val text: String
)
