/*
 * Pairs an email with a secret key as a JSON body whose keys are email and secret_key.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestSignupLineSecret(
    @Json(name = "email")
    val email: String,
    @Json(name = "secret_key")
    val secretKey: String,
)
