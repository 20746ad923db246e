package ai.gartetra.gartetra.data.api.response.message

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Decodes a reply whose only field, status, must be present and non-null.
 */
@JsonClass(generateAdapter = true)
data class ResponseListenChat(
    @Json(name = "status") val status: String
)
