/*
 * Moshi body for a voice upload reply, carrying only a required status string.
 */
package ai.gartetra.gartetra.data.api.response.voice.upload

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseUploadVoice(
    @Json(name = "status") val status: String,
)
