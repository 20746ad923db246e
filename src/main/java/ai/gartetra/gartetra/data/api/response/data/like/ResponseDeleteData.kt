/*
 * Reply to a delete request, carrying only the server's status string.
 */
package ai.gartetra.gartetra.data.api.response.data.like

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseDeleteData(
    @Json(name = "status")
    val status: String,
)
