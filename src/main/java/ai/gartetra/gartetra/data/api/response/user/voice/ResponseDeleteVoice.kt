/*
 * Parsed voice-deletion response holding only a required status string from the JSON.
 */
package ai.gartetra.gartetra.data.api.response.user.voice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseDeleteVoice(
    @Json(name = "status") val status: String,
)
