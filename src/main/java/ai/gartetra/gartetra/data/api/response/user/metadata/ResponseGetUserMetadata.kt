/*
 * Parsed user metadata response carrying the single required boolean prompt_app_rating from the
 * API JSON.
 */
package ai.gartetra.gartetra.data.api.response.user.metadata

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseGetUserMetadata(
    @Json(name = "prompt_app_rating") val promptAppRating: Boolean,
)
