/*
 * Copies five of the six flags into AccountRelationship; isBlocked is not passed on, so that flag
 * has no counterpart in the result.
 */
package ai.gartetra.gartetra.data.api.response.situation.account

import ai.gartetra.gartetra.domain.model.account.AccountRelationship

fun ProfileViewStatus.transform() =
    AccountRelationship(
        isBlocking = isBlocking,
        isFollowing = isFollowing,
        isFollowed = isFollowed,
        isRequesting = isRequesting,
        isRequested = isRequested
    )
