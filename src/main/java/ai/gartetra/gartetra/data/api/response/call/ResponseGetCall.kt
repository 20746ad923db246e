/*
 * Moshi-decoded call message whose snake_case JSON keys map to camelCase fields; transform in
 * ResponseGetCallKt turns it into a domain CallMessage.
 */
package ai.gartetra.gartetra.data.api.response.call

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only text and voiceUrl may be null or absent; the generated adapter fails decoding if any other
 * field is missing or null.
 */
@JsonClass(generateAdapter = true)
data class ResponseGetCall(
    @Json(name = "ad_display")
    val adDisplay: Boolean,
    @Json(name = "call_uuid")
    val callUuid: String,
    @Json(name = "chat_uuid")
    val chatUuid: String,
    @Json(name = "content_type")
    val contentType: String,
    @Json(name = "created_at")
    val createdAt: String,
    @Json(name = "point")
    val point: Int,
    @Json(name = "speaker")
    val speaker: Speaker,
    @Json(name = "text")
    val text: String?,
    @Json(name = "uuid")
    val uuid: String,
    @Json(name = "voice_url")
    val voiceUrl: String?,
)
