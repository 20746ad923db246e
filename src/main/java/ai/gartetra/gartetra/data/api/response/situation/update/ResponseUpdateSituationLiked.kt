/*
 * Decodes the lone status string, which is later mapped to a SituationLikeStatus or rejected.
 */
package ai.gartetra.gartetra.data.api.response.situation.update

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseUpdateSituationLiked(
    @Json(name = "status")
    val status: String,
)
