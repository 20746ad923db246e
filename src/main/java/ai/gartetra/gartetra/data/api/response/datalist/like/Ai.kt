/*
 * Holds the AI block of a liked-item response, decoded by Moshi from snake_case keys.
 */
package ai.gartetra.gartetra.data.api.response.datalist.like

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only voiceSpeakerId may be null or absent; any other missing key fails decoding.
 */
@JsonClass(generateAdapter = true)
data class Ai(
    @param:Json(name = "account_name") val accountName: String,
    @param:Json(name = "creator_uuid") val creatorUuid: String,
    @param:Json(name = "image_url") val imageUrl: String,
    @param:Json(name = "lang") val lang: String,
    @param:Json(name = "name") val name: String,
    @param:Json(name = "uuid") val uuid: String,
    @param:Json(name = "voice_speaker_id") val voiceSpeakerId: Int?
)
