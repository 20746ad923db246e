/*
 * Create-chat response body: the created chat plus a status string, both required.
 */
package ai.gartetra.gartetra.data.api.response.chat.create

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseCreateChat(
    @Json(name = "chat")
    val chat: Chat,
    @Json(name = "status")
    val status: String
)
