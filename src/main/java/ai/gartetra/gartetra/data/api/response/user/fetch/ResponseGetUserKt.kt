/*
 * Turns a parsed user-fetch response into the domain User. Account fields become a UserAccount,
 * profile view flags become an AccountRelationship, and the two are wrapped together. The id comes
 * from the caller rather than the response, and the creation date is parsed by the supplied
 * TimeConverter.
 */
@file:JvmName("ResponseGetUserKt")

package ai.gartetra.gartetra.data.api.response.user.fetch

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.UserAccount
import ai.gartetra.gartetra.domain.model.user.User
import app.compat.TimeConverter

/**
 * userId becomes the account id as given. The lang and accountType strings must match a constant
 * name exactly, since valueOf throws on any other string.
 */
fun ResponseGetUser.transform(
    userId: AccountId,
    timeConverter: TimeConverter,
): User {
    // Counts, points and subscription fields map one to one. A null subscribing platform stays
    // null and is never looked up.
    val userAccount =
        UserAccount(
            webSite = account.website,
            count =
                UserAccount.Count(
                    followers = account.followersCount,
                    following = account.followingCount,
                    ais = account.createdAisCount,
                ),
            remainingPoints = account.point,
            pointExpirationDate = account.pointExpiredAt,
            subscriptionPlan = account.subscribingPlan,
            subscriptionPlatform = account.subscribingPlatform?.let { UserAccount.SubscriptionPlatform.valueOf(it) },
            lang = AccountLanguage.valueOf(account.lang),
            createdAt = timeConverter.parse(account.createdAt),
            id = userId,
            type = AccountType.valueOf(account.accountType),
            name = account.name,
            accountName = account.accountName,
            bio = account.bio,
            isPrivate = account.`private`,
            chatId = account.chatUuid,
            iconUrl = account.imageUrl,
            voiceSpeakerId = account.voiceSpeakerId,
        )
    // Named arguments keep the five flags from swapping, since the constructor order differs from
    // the response field order.
    val relationship =
        AccountRelationship(
            isBlocking = profileViewStatus.isBlocking,
            isFollowing = profileViewStatus.isFollowing,
            isFollowed = profileViewStatus.isFollowed,
            isRequesting = profileViewStatus.isRequesting,
            isRequested = profileViewStatus.isRequested,
        )
    return User(
        account = userAccount,
        relationship = relationship,
    )
}
