/*
 * Moshi payload for an outgoing chat message, mapping each property to a snake_case JSON key.
 * Every field except type, chatId and sourceLabels defaults to null; sourceLabels has no default
 * and must always be passed.
 */
package ai.gartetra.gartetra.data.websocket.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestSendingMessage(
    @Json(name = "content_type")
    val type: String,
    @Json(name = "chat_uuid") val chatId: String,
    @Json(name = "call_uuid") val voiceChatId: String? = null,
    @Json(name = "text") val text: String? = null,
    @Json(name = "data") val data: String? = null,
    @Json(name = "source_labels") val sourceLabels: List<String>?
)
