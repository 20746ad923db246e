/*
 * Same shape as RequestFollowRequest without account_uuid: only the follower's account, the
 * followed type and the boolean status are sent.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestRelationship(
    @Json(name = "followed_type") val followedType: String,
    @Json(name = "follower_account_uuid") val followerAccountId: String,
    @Json(name = "status") val status: Boolean
)
