/*
 * Parses a response body whose only field is a status string.
 */
package ai.gartetra.gartetra.data.api.response.ai.hashtag

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseHash(
        @Json(name = "status") val status: String)
