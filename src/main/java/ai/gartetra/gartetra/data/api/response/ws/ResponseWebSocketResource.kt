/*
 * Reads the ws_resource and ws_type strings of a web socket payload and turns them into a pair of
 * enums.
 */
package ai.gartetra.gartetra.data.api.response.ws

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseWebSocketResource(
    @Json(name = "ws_resource") val resource: String,
    @Json(name = "ws_type") val type: String,
) {
    /**
     * Each lookup is an exact, case-sensitive name match. For example, "messages" gives messages,
     * while "Messages" or an unknown word gives etc.
     */
    fun transform() = Pair(
        try {
            WebSocketResource.valueOf(this.resource)
        } catch (e: Exception) {
            WebSocketResource.etc
        },
        try {
            WebSocketType.valueOf(this.type)
        } catch (e: Exception) {
            WebSocketType.etc
        }
    )
}
