/*
 * Moshi model for an incoming voice message in a chat, read from snake_case JSON keys into
 * camelCase properties. Only speaker, callId and consumingPoint may be null, and only speaker has
 * a default.
 */
package ai.gartetra.gartetra.data.api.response.voice

import ai.gartetra.gartetra.data.api.response.message.chat.Speaker

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter fails the parse if any non-null field without a default is absent.
 * consumingPoint is a var, so it can be changed after parsing.
 */
@JsonClass(generateAdapter = true)
data class ResponseIncomeVoiceMessage(
    @Json(name = "uuid") val uuid: String,
    @Json(name = "content_type") val type: String,
    @Json(name = "speaker") val speaker: Speaker? = null,
    @Json(name = "text") val text: String,
    @Json(name = "voice_url") val voiceUrl: String,
    @Json(name = "chat_uuid") val chatId: String,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "ad_display") val displayAd: Boolean,
    @Json(name = "call_uuid") val callId: String?,
    @Json(name = "consuming_point") var consumingPoint: Int?
)
