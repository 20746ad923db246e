/*
 * Moshi-serialized request body carrying one required email string.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestPasswordReset(
    @Json(name = "email") val email: String
)
