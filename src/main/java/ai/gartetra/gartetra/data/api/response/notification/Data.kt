/*
 * Moshi model of a notification's data payload; every field except uuid is nullable, so absent
 * keys become null instead of failing parsing.
 */
package ai.gartetra.gartetra.data.api.response.notification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * dataCreationMethod and both speaker uuids are parsed here but are not passed on by
 * Data.transform.
 */
@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "comment")
    val comment: Comment?,
    @Json(name = "data_creation_method")
    val dataCreationMethod: String?,
    @Json(name = "query_image_caption")
    val queryImageCaption: String?,
    @Json(name = "query_speaker_uuid")
    val querySpeakerUuid: String?,
    @Json(name = "query_text")
    val queryText: String?,
    @Json(name = "response_image_url")
    val responseImageUrl: String?,
    @Json(name = "response_speaker_uuid")
    val responseSpeakerUuid: String?,
    @Json(name = "response_text")
    val responseText: String?,
    @Json(name = "uuid")
    val uuid: String
)
