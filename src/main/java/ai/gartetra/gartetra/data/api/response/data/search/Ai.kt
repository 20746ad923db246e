/*
 * Describes one AI account inside a search result; Moshi's generated adapter maps the snake_case
 * JSON keys onto these properties.
 */
package ai.gartetra.gartetra.data.api.response.data.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only voiceSpeakerId may be null or absent, and the generated adapter throws if any other field
 * is missing or null.
 */
@JsonClass(generateAdapter = true)
data class Ai(
    @Json(name = "account_name")
    val accountName: String,
    @Json(name = "creator_uuid")
    val creatorUuid: String,
    @Json(name = "image_url")
    val imageUrl: String,
    @Json(name = "lang")
    val lang: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "uuid")
    val uuid: String,
    @Json(name = "voice_speaker_id")
    val voiceSpeakerId: Int?
)
