/*
 * Describes one entry of a chat list response as decoded by Moshi; no domain mapping is defined
 * here.
 */
package ai.gartetra.gartetra.data.api.response.chat

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only the four latest_message fields are nullable, so a chat with no message can still decode; a
 * missing or null value in any other field makes the generated adapter fail. The timestamps stay
 * raw strings, and the JSON uuid is exposed as chatUuid.
 */
@JsonClass(generateAdapter = true)
data class ResponseChatList(
    @Json(name = "uuid") val chatUuid: String,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "creator_uuid") val creatorUuid: String,
    @Json(name = "hide_chat") val hideChat: Boolean,
    @Json(name = "image_url") val imageUrl: String,
    @Json(name = "latest_message_text") val latestMessageText: String?,
    @Json(name = "latest_message_type") val latestMessageType: String?,
    @Json(name = "latest_message_created_at") val latestMessageCreatedAt: String?,
    @Json(name = "latest_message_uuid") val latestMessageUuid: String?,
    @Json(name = "member_uuids") val memberUuids: List<String>,
    @Json(name = "mute_chat") val muteChat: Boolean,
    @Json(name = "name") val name: String,
    @Json(name = "type") val type: String,
    @Json(name = "unread_count") val unreadCount: Int,
    @Json(name = "updated_at") val updatedAt: String
)
