/*
 * Parsed device-token response carrying just a required status string from the JSON.
 */
package ai.gartetra.gartetra.data.api.response.user.token

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseDeviceToken(
    @Json(name = "status") val status: String,
)
