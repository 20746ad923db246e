/*
 * Converts a parsed follow entry into the domain Follow, copying the five profile-view flags into
 * an AccountRelationship and parsing the creation time.
 */
package ai.gartetra.gartetra.data.api.response.user.follow

import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import ai.gartetra.gartetra.domain.model.account.Follow
import app.compat.TimeConverter

/**
 * The caller supplies the TimeConverter, so the format used to read created_at is decided outside
 * this mapping.
 */
fun ResponseUserFollow.transform(timeConverter: TimeConverter): Follow {
    return Follow(
        account = account.transform(),
        relationship = AccountRelationship(
            isBlocking = profileViewStatus.isBlocking,
            isFollowing = profileViewStatus.isFollowing,
            isFollowed = profileViewStatus.isFollowed,
            isRequesting = profileViewStatus.isRequesting,
            isRequested = profileViewStatus.isRequested,
        ),
        followId = followUuid,
        createdAt = timeConverter.parse(createdAt)
    )
}
