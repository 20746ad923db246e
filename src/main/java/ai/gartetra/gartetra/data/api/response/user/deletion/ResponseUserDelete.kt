/*
 * Moshi-decoded reply to a user delete call, holding only a status string.
 */
package ai.gartetra.gartetra.data.api.response.user.deletion

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseUserDelete(
    @Json(name = "status")
    val status: String
)
