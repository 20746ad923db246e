package ai.gartetra.gartetra.data.api.response.situation.account

import ai.gartetra.gartetra.domain.model.account.AccountRelationship

fun ProfileViewStatus.transform() =
    AccountRelationship(
        youBlockedThisUser = isBlocking,
        youFollowThisUser = isFollowing,
        thisUserFollowsYou = isFollowed,
        youSentFollowRequest = isRequesting,
        thisUserSentYouFollowRequest = isRequested
    )
