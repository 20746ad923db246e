/*
 * Decodes the required status and situation_uuid strings, exposing the latter under the name
 * situationId.
 */
package ai.gartetra.gartetra.data.api.response.situation.create

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseSituationCreate(
    @Json(name = "status")
    val status: String,
    @Json(name = "situation_uuid")
    val situationId: String,
)
