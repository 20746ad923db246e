/*
 * Moshi model of the reply to creating a replacement: a status string and the new replacement's
 * uuid.
 */
package ai.gartetra.gartetra.data.api.response.replacement

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseCreateReplacement(
    @Json(name = "status") val status: String,
    @Json(name = "replacement_uuid") val replacementId: String,
)
