/*
 * Moshi's generated adapter reads a JSON body with one required "status" string.
 */
package ai.gartetra.gartetra.data.api.response.chat.leave

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseLeaveChat(
    @Json(name = "status")
    val status: String
)
