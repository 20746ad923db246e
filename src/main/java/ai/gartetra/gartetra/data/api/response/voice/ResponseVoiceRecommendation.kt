/*
 * Moshi model for a voice recommendation reply, which holds only a status string.
 */
package ai.gartetra.gartetra.data.api.response.voice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseVoiceRecommendation(
    @Json(name = "status") val status: String
)
