/*
 * Response to an AI migration confirmation that reads only the server's "status" string.
 */
package ai.gartetra.gartetra.data.api.response.ai.migration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseAIMigrationConfirm(
    @Json(name = "status") val status: String,
)
