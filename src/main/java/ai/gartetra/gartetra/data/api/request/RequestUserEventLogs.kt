/*
 * Describes one logged user event. Every field, including parameters and timestamp, is a required
 * string, and the caller chooses its format.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestUserEventLogs(
    @Json(name = "client_version")
    val clientVersion: String,

    @Json(name = "event_type")
    val eventType: String,

    @Json(name = "parameters")
    val parameters: String,

    @Json(name = "platform")
    val platform: String,

    @Json(name = "timestamp")
    val timestamp: String
)
