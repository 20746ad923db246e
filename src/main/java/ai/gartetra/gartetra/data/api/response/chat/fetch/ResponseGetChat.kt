package ai.gartetra.gartetra.data.api.response.chat.fetch

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * chat profile
 * */
@JsonClass(generateAdapter = true)
data class ResponseGetChat(
    @Json(name = "uuid") val uuid: String,
    @Json(name = "accounts") val accounts: List<Account>,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "creator_uuid") val creatorUuid: String, // It is account uuid
    @Json(name = "hide_chat") val hideChat: Boolean,
    @Json(name = "image_url") val imageUrl: String,
    @Json(name = "lang") val lang: String,
    @Json(name = "latest_message_created_at") val latestMessageCreatedAt: String?,
    @Json(name = "latest_message_text") val latestMessageText: String?,
    @Json(name = "latest_message_type") val latestMessageType: String?,
    @Json(name = "latest_message_uuid") val latestMessageUuid: String?,
    @Json(name = "max_response_time") val maxResponseTime: Int,
    @Json(name = "member_uuids") val memberUuids: List<String>,
    @Json(name = "min_response_time") val minResponseTime: Int,
    @Json(name = "mute_chat") val muteChat: Boolean,
    @Json(name = "name") val name: String,
    @Json(name = "unread_count") val unReadChatCount: Int,
    @Json(name = "unread_count_of_all_chats") val unReadCountOfAllChats: Int?,
    @Json(name = "type") val type: String,
    @Json(name = "updated_at") val updatedAt: String,
    @Json(name = "wallpaper_url") val wallpaperUrl: String,
    @Json(name = "is_reward_candidate_user") val isRewardCandidateUser: Boolean?,
    @Json(name = "reward_point") val rewardPoint: Int?,
    /** update_interval_days : 更新間隔日数 */
    @Json(name = "update_interval_days") val updateIntervalDays: Int?
)
