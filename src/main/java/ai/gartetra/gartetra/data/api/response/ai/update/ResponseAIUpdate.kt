/*
 * Moshi parses the single status string of a JSON reply into this class.
 */
package ai.gartetra.gartetra.data.api.response.ai.update

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseAIUpdate(
    @Json(name = "status")
    val status: String,
)
