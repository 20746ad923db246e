@file:JvmName("LikeKt")

package ai.gartetra.gartetra.data.api.response.data.like

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.UserAccount
import ai.gartetra.gartetra.domain.model.user.User
import app.compat.TimeConverter

fun Like.transform(timeConverter: TimeConverter): User {
    return User(
        account = UserAccount(
            userDataId = "",
            followStatus = UserAccount.Count(
                count = 0,
                follower = 0,
                following = 0,
            ),
            chat = null,
            monstar = null,
            account = null,
            relationship = null,
            language = AccountLanguage.valueOf(account.lang),
            createdAt = timeConverter.toDate(account.createdAt),
            id = AccountId(account.uuid),
            type = AccountType.valueOf(account.accountType),
            name = account.name,
            accountName = account.accountName,
            bio = account.bio,
            private = account.private,
            chatUuid = account.chatUuid,
            imageUrl = account.imageUrl,
            voiceSpeakerId = account.voiceSpeakerId,
        ),
        relationship = AccountRelationship(
            blocking = profileViewStatus.isBlocking,
            following = profileViewStatus.isFollowing,
            followed = profileViewStatus.isFollowed,
            requesting = profileViewStatus.isRequesting,
            requested = profileViewStatus.isRequested,
        )
    )
}
