/*
 * Moshi-decoded reply to a LINE secret signup, holding only its JSON "status" string.
 */
package ai.gartetra.gartetra.data.api.response.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseLineSecretSignup(
    @Json(name = "status")
    val status: String,
)
