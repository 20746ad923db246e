/*
 * Describes one account record decoded from JSON by a Moshi adapter generated from the annotations
 * below. Each property reads the snake_case key named in its @Json annotation, so model_uuid fills
 * modelId and is_real_ai fills isRealAI. The hashtags and categories arrays are decoded element by
 * element into Hashtag and Category objects.
 */
package ai.gartetra.gartetra.data.api.response.ai.fetch

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter throws JsonDataException when any non-nullable property, such as greeting
 * or categories, is missing or null. Nullable ones like chatUuid, prompt or hashtags accept either
 * absence or an explicit null.
 */
@JsonClass(generateAdapter = true)
data class Account(
    @Json(name = "account_name")
    val accountName: String,
    @Json(name = "account_type")
    val accountType: String,
    @Json(name = "bio")
    val bio: String,
    @Json(name = "chat_uuid")
    val chatUuid: String?,
    @Json(name = "created_at")
    val createdAt: String,
    @Json(name = "data_count")
    val dataCount: Int,
    @Json(name = "followers_count")
    val followersCount: Int,
    @Json(name = "hashtags")
    val hashtags: List<Hashtag>?,
    @Json(name = "hide_actions")
    val hideActions: Boolean?,
    @Json(name = "hide_emoticons")
    val hideEmoticons: Boolean?,
    @Json(name = "hide_pictograms")
    val hidePictograms: Boolean?,
    @Json(name = "image_url")
    val imageUrl: String,
    @Json(name = "lang")
    val lang: String,
    @Json(name = "messages_count")
    val messagesCount: Int,
    @Json(name = "name")
    val name: String,
    @Json(name = "private")
    val `private`: Boolean,
    @Json(name = "uuid")
    val uuid: String,
    @Json(name = "voice_speaker_id")
    val voiceSpeakerId: Int?,
    @Json(name = "voice_uuid")
    val voiceUuid: String?,
    @Json(name = "website")
    val website: String,
    @Json(name = "model_uuid")
    val modelId: String,
    @Json(name = "model_display_name")
    val modelDisplayName: String,
    @Json(name = "prompt_available")
    val promptAvailable: Boolean,
    @Json(name = "prompt")
    val prompt: String?,
    @Json(name = "point_per_message")
    val pointPerMessage: Int?,
    @Json(name = "categories")
    val categories: List<Category>,
    @Json(name = "is_real_ai")
    val isRealAI: Boolean?,
    @Json(name = "greeting")
    val greeting: String
)
