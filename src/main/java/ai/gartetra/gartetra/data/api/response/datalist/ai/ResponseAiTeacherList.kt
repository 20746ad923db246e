/*
 * Holds one entry of an AI/teacher data list parsed by Moshi, and converts it to the domain
 * AIData. The conversion passes the fields by position, parses the creation method and timestamp,
 * and nests the converted Ai and Teacher. Ai.transform is called with no account id, so the
 * created-by-me flag on the nested AI is always null.
 */
package ai.gartetra.gartetra.data.api.response.datalist.ai

import ai.gartetra.gartetra.domain.model.CreationMethod
import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.ai.AIDataId
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.compat.TimeConverter

/**
 * The query fields and the response text, image and voice are nullable. response_speaker_uuid, the
 * three counts, liked, ai and teacher must be present, or parsing fails.
 */
@JsonClass(generateAdapter = true)
data class ResponseAiTeacherList(
    @Json(name = "uuid")
    val uuid: String,
    @Json(name = "data_creation_method")
    val dataCreationMethod: String,
    @Json(name = "query_text")
    val queryText: String?,
    @Json(name = "query_image_caption")
    val queryImageCaption: String?,
    @Json(name = "query_speaker_uuid")
    val querySpeakerUuid: String?,
    @Json(name = "response_text")
    val responseText: String?,
    @Json(name = "response_speaker_uuid")
    val responseSpeakerUuid: String,
    @Json(name = "response_image_url")
    val responseImageUrl: String?,
    @Json(name = "response_voice_url")
    val responseVoiceUrl: String?,
    @Json(name = "view_count")
    val viewCount: Int,
    @Json(name = "likes_count")
    val likesCount: Int,
    @Json(name = "comments_count")
    val commentsCount: Int,
    @Json(name = "created_at")
    val createdAt: String,
    @Json(name = "liked")
    val liked: Boolean,
    @Json(name = "ai")
    val ai: Ai,
    @Json(name = "teacher")
    val teacher: Teacher
)

/**
 * The arguments must match AIData's constructor order, which differs from this class's order. The
 * order is response speaker after voice URL, then likes, comments and views. Neighbouring Strings
 * or Ints can be swapped without a compile error. CreationMethod.valueOf throws on an unrecognised
 * data_creation_method.
 */
fun ResponseAiTeacherList.transform(timeConverter: TimeConverter): AIData {
    return AIData(
        AIDataId(uuid),
        queryText,
        queryImageCaption,
        querySpeakerUuid,
        responseText,
        responseImageUrl,
        responseVoiceUrl,
        responseSpeakerUuid,
        liked,
        likesCount,
        commentsCount,
        viewCount,
        CreationMethod.valueOf(dataCreationMethod),
        timeConverter.parse(createdAt),
        ai.transform(),
        teacher.transform()
    )
}
