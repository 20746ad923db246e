package ai.gartetra.gartetra.data.api.response.message

import moshi.Json
import moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseListenChat(
    @Json(name = "status") val status: String
)
