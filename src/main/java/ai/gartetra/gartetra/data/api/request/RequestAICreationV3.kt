/*
 * Defines the JSON body for creating an AI, serialized by Moshi through a generated adapter. Each
 * property is written under the snake_case key in its @Json annotation rather than its Kotlin
 * name. Name, account name, greeting and model id are required.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The three voice fields default to null, but every other nullable field has no default, so
 * callers must pass it explicitly. The Kotlin names differ from some keys: modelId goes out as
 * model_uuid and isPrivate as private.
 */
@JsonClass(generateAdapter = true)
data class RequestAICreationV3(
    @Json(name = "name") val name: String,
    @Json(name = "account_name") val accountName: String,
    @Json(name = "greeting") val greeting: String,
    @Json(name = "bio") val bio: String?,
    @Json(name = "website") val website: String?,
    @Json(name = "image") val image: String?,
    @Json(name = "model_uuid") val modelId: String,
    @Json(name = "prompt") val prompt: String?,
    @Json(name = "voice_speaker_id") val voiceSpeakerId: Int?,
    @Json(name = "voice_setting_method") val voiceSettingMethod: String? = null,
    @Json(name = "original_voice_account_uuid") val originalVoiceAccountUuid: String? = null,
    @Json(name = "original_voice_account_type") val originalVoiceAccountType: String? = null,
    @Json(name = "private") val isPrivate: Boolean?,
    @Json(name = "category_uuids") val categoryUuids: List<String>?
)
