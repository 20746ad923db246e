/*
 * Holds the query and response content a notification refers to, plus an optional comment.
 */
package ai.gartetra.gartetra.domain.model.notofication

data class NotificationData(
    val id: String,
    val queryText: String?,
    val queryImageCaption: String?,
    val responseText: String?,
    val responseImageUrl: String?,
    val comment: NotificationDataComment?
)
