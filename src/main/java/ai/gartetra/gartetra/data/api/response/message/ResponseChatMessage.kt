/*
 * Carries one chat message decoded from JSON by a Moshi-generated adapter, with each snake_case
 * key bound to its property through @Json.
 */
package ai.gartetra.gartetra.data.api.response.message

import ai.gartetra.gartetra.data.api.response.message.chat.Speaker
import ai.gartetra.gartetra.data.api.response.message.search.inchat.CallTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Non-null properties such as chatUuid, contentType, speaker and readCount must be present in the
 * JSON or decoding throws. The call, data, image, voice, point and consumingPoint fields may be
 * absent or null. consumingPoint is the only var, so it can change after decoding.
 */
@JsonClass(generateAdapter = true)
data class ResponseChatMessage constructor(
    @Json(name = "call_ended_at")
    val callEndedAt: String?,
    @Json(name = "call_time")
    val callTime: CallTime?,
    @Json(name = "call_uuid")
    val callUuid: String?,
    @Json(name = "chat_uuid")
    val chatUuid: String,
    @Json(name = "content_type")
    val contentType: String,
    @Json(name = "created_at")
    val createdAt: String,
    @Json(name = "data")
    val data: String?,
    @Json(name = "editable")
    val editable: Boolean,
    @Json(name = "edited")
    val edited: Boolean,
    @Json(name = "image_caption")
    val imageCaption: String?,
    @Json(name = "image_url")
    val imageUrl: String?,
    @Json(name = "liked")
    val liked: Boolean,
    @Json(name = "read")
    val read: Boolean,
    @Json(name = "read_count")
    val readCount: Int,
    @Json(name = "speaker")
    val speaker: Speaker,
    @Json(name = "text")
    val text: String,
    @Json(name = "uuid")
    val uuid: String,
    @Json(name = "voice_url")
    val voiceUrl: String?,
    @Json(name = "point")
    val point: Int?,
    @Json(name = "ad_display")
    val adDisplay: Boolean,
    @Json(name = "consuming_point")
    var consumingPoint: Int?,
)
