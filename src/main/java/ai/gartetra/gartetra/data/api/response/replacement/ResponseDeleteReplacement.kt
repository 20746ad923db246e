/*
 * Moshi model of the reply to deleting a replacement, carrying only a status.
 */
package ai.gartetra.gartetra.data.api.response.replacement

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseDeleteReplacement(
    @Json(name = "status") val status: String,
)
