/*
 * Parsed user-update response holding only a required status string from the JSON.
 */
package ai.gartetra.gartetra.data.api.response.user.update

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseUpdateUser(
    @Json(name = "status") val status: String,
)
