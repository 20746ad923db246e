/*
 * Moshi request body carrying only the chat UUID, under the chat_uuid key.
 */
package ai.gartetra.gartetra.data.api.request.call

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestStartCall(
    @Json(name = "chat_uuid") val chatId: String
)
