/*
 * Delete-chat response body, carrying only the required status string.
 */
package ai.gartetra.gartetra.data.api.response.chat.delete

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseDeleteChat(
    @Json(name = "status")
    val status: String
)
