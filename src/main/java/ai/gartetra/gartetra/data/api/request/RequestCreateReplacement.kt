/*
 * Pairs an ai_uuid with old and new strings as a Moshi-generated JSON request body.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestCreateReplacement(
    @Json(name = "ai_uuid") val aiId: String,
    @Json(name = "old") val old: String,
    @Json(name = "new") val new: String
)
