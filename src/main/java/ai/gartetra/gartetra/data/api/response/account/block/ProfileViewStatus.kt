/*
 * Holds the viewer-to-account relationship flags from the JSON response. The converter moves them
 * one to one into the domain AccountRelationship.
 */
package ai.gartetra.gartetra.data.api.response.account.block

import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileViewStatus(
        @Json(name = "is_blocking") val isBlocking: Boolean,
        @Json(name = "is_following") val isFollowing: Boolean,
        @Json(name = "is_followed") val isFollowed: Boolean,
        @Json(name = "is_requested") val isRequested: Boolean,
        @Json(name = "is_requesting") val isRequesting: Boolean
) {
}

/**
 * Each flag is passed by name, so a different field order in the domain class cannot swap values.
 */
fun ProfileViewStatus.transform() =
        AccountRelationship(
                isFollowing = isFollowing,
                isFollowed = isFollowed,
                isRequesting = isRequesting,
                isRequested = isRequested,
                isBlocking = isBlocking
        )
