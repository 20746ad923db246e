/*
 * Moshi-decoded reply to a block update, holding only its JSON "status" string.
 */
package ai.gartetra.gartetra.data.api.response.block

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseBlockUpdate(
    @Json(name = "status")
    val status: String,
)
