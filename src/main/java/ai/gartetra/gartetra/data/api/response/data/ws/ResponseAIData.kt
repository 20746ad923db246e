/*
 * Holds a Moshi-parsed record that pairs a query with an AI's response, plus like, comment and
 * view counters. The nested ai and teacher objects are read by their own generated adapters.
 */
package ai.gartetra.gartetra.data.api.response.data.ws

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Query fields and most response content are nullable, so a record may carry any mix of text,
 * image or voice. responseSpeakerUuid, createdAt and the counters are required, and createdAt
 * stays an unparsed String.
 */
@JsonClass(generateAdapter = true)
data class ResponseAIData(
    @Json(name = "ai") val ai: Ai,
    @Json(name = "comments_count") val commentsCount: Int,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "data_creation_method") val dataCreationMethod: String,
    @Json(name = "liked") val liked: Boolean,
    @Json(name = "likes_count") val likesCount: Int,
    @Json(name = "query_image_caption") val queryImageCaption: String?,
    @Json(name = "query_speaker_uuid") val querySpeakerUuid: String?,
    @Json(name = "query_text") val queryText: String?,
    @Json(name = "response_image_url") val responseImageUrl: String?,
    @Json(name = "response_speaker_uuid") val responseSpeakerUuid: String,
    @Json(name = "response_text") val responseText: String?,
    @Json(name = "response_voice_url") val responseVoiceUrl: String?,
    @Json(name = "teacher") val teacher: Teacher,
    @Json(name = "uuid") val uuid: String,
    @Json(name = "view_count") val viewCount: Int
)
