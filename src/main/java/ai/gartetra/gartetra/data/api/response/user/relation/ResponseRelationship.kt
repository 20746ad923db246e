/*
 * Holds the raw relationship status string, which transform later matches against Status values.
 */
package ai.gartetra.gartetra.data.api.response.user.relation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseRelationship(
    @Json(name = "status") val status: String,
)
