/*
 * Holds one recommended voice; the JSON url lands in fileUrl, and both fields are non-null, so
 * both keys are required.
 */
package ai.gartetra.gartetra.data.api.response.voice.recommend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseVoice(
    @Json(name = "speaker_id")
    val speakerId: Int,
    @Json(name = "url")
    val fileUrl: String
)
