/*
 * Decodes a JSON response body whose only field, status, becomes a required string.
 */
package ai.gartetra.gartetra.data.api.response.ai.delete

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseAIDeletion(
    @Json(name = "status")
    val status: String,
)
