/*
 * A Moshi-generated model of a voice response that holds only a required status string.
 */
package ai.gartetra.gartetra.data.api.response.data.voice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseGetVoice(
    @Json(name = "status") val status: String
)
