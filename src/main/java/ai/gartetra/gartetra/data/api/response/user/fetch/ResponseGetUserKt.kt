@file:JvmName("ResponseGetUserKt")

package ai.gartetra.gartetra.data.api.response.user.fetch

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.UserAccount
import ai.gartetra.gartetra.domain.model.user.User
import app.compat.TimeConverter

fun ResponseGetUser.transform(
    userId: AccountId,
    timeConverter: TimeConverter,
): User {
    val userAccount =
        UserAccount(
            website = account.website,
            count =
                UserAccount.Count(
                    follower = account.followersCount,
                    following = account.followingCount,
                    ai = account.createdAisCount,
                ),
            point = account.point,
            pointExpiredAt = account.pointExpiredAt,
            subscribingPlan = account.subscribingPlan,
            subscribingPlatform = account.subscribingPlatform?.let { UserAccount.SubscriptionPlatform.valueOf(it) },
            language = AccountLanguage.valueOf(account.lang),
            createdAt = timeConverter.parse(account.createdAt),
            userId = userId,
            accountType = AccountType.valueOf(account.accountType),
            username = account.name,
            accountName = account.accountName,
            profileBio = account.bio,
            isProfilePrivate = account.`private`,
            chatUuid = account.chatUuid,
            imageUrl = account.imageUrl,
            voiceSpeakerId = account.voiceSpeakerId,
        )
    val relationship =
        AccountRelationship(
            isBlocking = profileViewStatus.isBlocking,
            isFollowing = profileViewStatus.isFollowing,
            isFollowed = profileViewStatus.isFollowed,
            isRequesting = profileViewStatus.isRequesting,
            isRequested = profileViewStatus.isRequested,
        )
    return User(
        user = userAccount,
        relationship = relationship,
    )
}
