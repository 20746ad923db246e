/*
 * Moshi model of one notification item; only createdAt and notificationType are required, and any
 * nested object or follow flag may be absent.
 */
package ai.gartetra.gartetra.data.api.response.notification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The three follow flags are parsed but not read by transform.
 */
@JsonClass(generateAdapter = true)
data class ResponseNotification(
    @Json(name = "account")
    val account: Account?,
    @Json(name = "chat")
    val chat: Chat?,
    @Json(name = "created_at")
    val createdAt: String,
    @Json(name = "data")
    val data: Data?,
    @Json(name = "is_followed")
    val isFollowed: Boolean?,
    @Json(name = "is_following")
    val isFollowing: Boolean?,
    @Json(name = "is_requested")
    val isRequested: Boolean?,
    @Json(name = "notification_type")
    val notificationType: String,
    @Json(name = "user")
    val user: User?
)
