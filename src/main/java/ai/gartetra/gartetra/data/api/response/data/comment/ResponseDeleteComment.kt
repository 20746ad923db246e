/*
 * Holds the status string the API returns when a comment is deleted.
 */
package ai.gartetra.gartetra.data.api.response.data.comment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseDeleteComment(
    @Json(name = "status")
    val status: String
)
