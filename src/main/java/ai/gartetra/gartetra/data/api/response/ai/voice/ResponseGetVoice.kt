/*
 * Moshi maps the snake_case JSON keys to these fields, and transform in ResponseGetVoiceKt turns
 * the result into CurrentVoice.
 */
package ai.gartetra.gartetra.data.api.response.ai.voice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only the two original voice account fields accept null, and a missing or null value in any other
 * field makes Moshi's parse fail.
 */
@JsonClass(generateAdapter = true)
data class ResponseGetVoice(
    @Json(name = "image_url")
    val imageUrl: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "original_voice_account_type")
    val originalVoiceAccountType: String?,
    @Json(name = "original_voice_account_uuid")
    val originalVoiceAccountUuid: String?,
    @Json(name = "voice_setting_method")
    val voiceSettingMethod: String,
    @Json(name = "voice_speaker_id")
    val voiceSpeakerId: Int,
    @Json(name = "voice_url")
    val voiceUrl: String
)
