/*
 * Holds one follow entry read from the API JSON by a Moshi-generated adapter; all four fields are
 * non-null, so a missing key fails parsing.
 */
package ai.gartetra.gartetra.data.api.response.user.follow

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseUserFollow(
    @Json(name = "account") val account: Account,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "follow_uuid") val followUuid: String,
    @Json(name = "profile_view_status") val profileViewStatus: ProfileViewStatus,
)
