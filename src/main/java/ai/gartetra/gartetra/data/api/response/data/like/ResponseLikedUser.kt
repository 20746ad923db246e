/*
 * Page of liked-users results: the like entries plus a tmp_uuid string returned alongside them.
 */
package ai.gartetra.gartetra.data.api.response.data.like

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseLikedUser(
    @Json(name = "likes")
    val likes: List<Like>,
    @Json(name = "tmp_uuid")
    val tmpUuid: String,
)
