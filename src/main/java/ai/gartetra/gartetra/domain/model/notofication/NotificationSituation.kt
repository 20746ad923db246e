/*
 * Immutable pairing of a string id and title, compared by both fields.
 */
package ai.gartetra.gartetra.domain.model.notofication

data class NotificationSituation(val id: String, val title: String)
