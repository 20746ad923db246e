/*
 * Converts a like entry into the domain User. The account fields become a UserAccount and the
 * profile view flags become an AccountRelationship. ResponseLikedUser.transform calls this for
 * every entry and passes one TimeConverter through to each call.
 */
@file:JvmName("LikeKt")

package ai.gartetra.gartetra.data.api.response.data.like

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.UserAccount
import ai.gartetra.gartetra.domain.model.user.User
import app.compat.TimeConverter

/**
 * The created_at string is parsed by the given TimeConverter. The lang and account_type strings
 * are turned into their domain types by name through valueOf, so their text must match a declared
 * name.
 */
fun Like.transform(timeConverter: TimeConverter): User {
    // The like payload carries no web site, follower counts, points or subscription data, so these
    // get fixed values: an empty web site, zero counts and nulls.
    return User(
        account = UserAccount(
            webSite = "",
            count = UserAccount.Count(
                ais = 0,
                followers = 0,
                following = 0,
            ),
            remainingPoints = null,
            pointExpirationDate = null,
            subscriptionPlan = null,
            subscriptionPlatform = null,
            lang = AccountLanguage.valueOf(account.lang),
            createdAt = timeConverter.toDate(account.createdAt),
            id = AccountId(account.uuid),
            type = AccountType.valueOf(account.accountType),
            name = account.name,
            accountName = account.accountName,
            bio = account.bio,
            isPrivate = account.private,
            chatId = account.chatUuid,
            iconUrl = account.imageUrl,
            voiceSpeakerId = account.voiceSpeakerId,
        ),
        relationship = AccountRelationship(
            isBlocking = profileViewStatus.isBlocking,
            isFollowing = profileViewStatus.isFollowing,
            isFollowed = profileViewStatus.isFollowed,
            isRequesting = profileViewStatus.isRequesting,
            isRequested = profileViewStatus.isRequested,
        )
    )
}
