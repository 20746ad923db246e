/*
 * Moshi maps the JSON status string here; parsing fails without a non-null status.
 */
package ai.gartetra.gartetra.data.api.response.message.call

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseEndCall(
    @Json(name = "status") val status: String
)
