/*
 * Moshi body for a voice update reply, carrying only a required status string.
 */
package ai.gartetra.gartetra.data.api.response.voice.update

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseUpdateVoice(
    @Json(name = "status") val status: String,
)
