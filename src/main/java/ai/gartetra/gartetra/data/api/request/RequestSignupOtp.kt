package ai.gartetra.gartetra.data.api.request

import oi.Json
import oi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestSignupOtp(
    @Json(name = "email")
    val email: String,
    @Json(name = "otp")
    val otp: String
)
