/*
 * Moshi-serialized request body carrying a followed type, two account identifiers and a boolean
 * status.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The Kotlin names end in Id, but their JSON keys end in _uuid.
 */
@JsonClass(generateAdapter = true)
data class RequestFollowRequest(
    @Json(name = "followed_type") val followedType: String,
    @Json(name = "account_uuid") val accountId: String,
    @Json(name = "follower_account_uuid") val followerAccountId: String,
    @Json(name = "status") val status: Boolean
)
