/*
 * Moshi request body pairing chat_uuid and call_uuid; the Kotlin property names drop the uuid
 * suffix.
 */
package ai.gartetra.gartetra.data.api.request.call

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestEndCall(
    @Json(name = "chat_uuid") val chatId: String,
    @Json(name = "call_uuid") val callId: String
)
