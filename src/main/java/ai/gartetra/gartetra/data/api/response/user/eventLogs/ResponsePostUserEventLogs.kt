/*
 * Moshi-decoded reply to posting user event logs, carrying only a status string.
 */
package ai.gartetra.gartetra.data.api.response.user.eventLogs

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponsePostUserEventLogs(
    @Json(name = "status")
    val status: String
)
