/*
 * Pairs a required email with a required otp string, which Moshi writes as email and otp.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestSignupOtp(
    @Json(name = "email")
    val email: String,
    @Json(name = "otp")
    val otp: String
)
