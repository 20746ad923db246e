/*
 * Moshi model for a voice message received during a call. Unlike the chat variant, its speaker,
 * call id and point are required and non-null. It also carries the editable flag and the language
 * code.
 */
package ai.gartetra.gartetra.data.api.response.voice.call

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No field has a default, so the generated adapter rejects JSON that lacks any of these keys or
 * holds null in them.
 */
@JsonClass(generateAdapter = true)
data class ResponseIncomeCallVoiceMessage(
    @Json(name = "uuid") val uuid: String,
    @Json(name = "content_type") val contentType: String,
    @Json(name = "speaker") val speaker: Speaker,
    @Json(name = "text") val text: String,
    @Json(name = "voice_url") val voiceUrl: String,
    @Json(name = "chat_uuid") val chatUuid: String,
    @Json(name = "call_uuid") val callUuid: String,
    @Json(name = "ad_display") val adDisplay: Boolean,
    @Json(name = "editable") val editable: Boolean,
    @Json(name = "lang") val lang: String,
    @Json(name = "point") val point: Int,
    @Json(name = "created_at") val createdAt: String
)
