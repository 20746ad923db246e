/*
 * Models one liked item from the API: query and response content, counters, the liked flag and
 * nested ai and teacher objects, read by a Moshi-generated adapter from snake_case keys.
 */
package ai.gartetra.gartetra.data.api.response.datalist.like

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All query fields and most response fields may be null, but responseSpeakerUuid must be non-null;
 * createdAt stays a raw string here.
 */
@JsonClass(generateAdapter = true)
data class ResponseUserLiked(
    @param:Json(name = "ai") val ai: Ai,
    @param:Json(name = "comments_count") val commentsCount: Int,
    @param:Json(name = "created_at") val createdAt: String,
    @param:Json(name = "data_creation_method") val dataCreationMethod: String,
    @param:Json(name = "liked") val liked: Boolean,
    @param:Json(name = "likes_count") val likesCount: Int,
    @param:Json(name = "query_image_caption") val queryImageCaption: String?,
    @param:Json(name = "query_speaker_uuid") val querySpeakerUuid: String?,
    @param:Json(name = "query_text") val queryText: String?,
    @param:Json(name = "response_image_url") val responseImageUrl: String?,
    @param:Json(name = "response_speaker_uuid") val responseSpeakerUuid: String,
    @param:Json(name = "response_text") val responseText: String?,
    @param:Json(name = "response_voice_url") val responseVoiceUrl: String?,
    @param:Json(name = "teacher") val teacher: Teacher,
    @param:Json(name = "uuid") val uuid: String,
    @param:Json(name = "view_count") val viewCount: Int
)
