/*
 * Decodes only the status string; a missing or null status makes Moshi parsing fail.
 */
package ai.gartetra.gartetra.data.api.response.situation.delete

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseDeleteSituation(
    @Json(name = "status")
    val status: String
)
