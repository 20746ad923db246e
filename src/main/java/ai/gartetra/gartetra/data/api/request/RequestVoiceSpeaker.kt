/*
 * Holds the request body describing a voice speaker setting for an account, serialized to JSON by
 * Moshi.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * voiceSpeakerId may be null, and the two original voice fields default to null when omitted.
 */
@JsonClass(generateAdapter = true)
data class RequestVoiceSpeaker(
    @Json(name = "voice_speaker_id") val voiceSpeakerId: Int?,
    @Json(name = "voice_setting_method") val voiceSettingMethod: String,
    @Json(name = "account_uuid") val accountId: String,
    @Json(name = "account_type") val accountType: String,
    @Json(name = "original_voice_account_uuid") val originalVoiceAccountId: String? = null,
    @Json(name = "original_voice_account_type") val originalVoiceAccountType: String? = null
)
