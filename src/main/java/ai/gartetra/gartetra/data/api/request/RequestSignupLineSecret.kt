package ai.gartetra.gartetra.data.api.request

import oi.Json
import oi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestSignupLineSecret(
    @Json(name = "email")
    val email: String,
    @Json(name = "secret_key")
    val secretKey: String,
)
