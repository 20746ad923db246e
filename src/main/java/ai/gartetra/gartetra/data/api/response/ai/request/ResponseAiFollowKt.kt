/*
 * Turns a parsed follow response into the domain Follow and converts its timestamp with the given
 * TimeConverter. JvmName names the facade class ResponseAiFollowKt instead of
 * ResponseAiFollowKtKt, so Java calls ResponseAiFollowKt.transform(response, converter).
 */
@file:JvmName("ResponseAiFollowKt")

package ai.gartetra.gartetra.data.api.response.ai.request

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.Follow

import app.compat.TimeConverter

/**
 * The domain Account is built by position, so this argument order must match its constructor: uuid
 * wrapped in AccountId, type looked up by name, then the rest, with the last three null. Only five
 * flags are passed; isBlocked is not.
 */
fun ResponseAiFollow.transform(timeConverter: TimeConverter): Follow = Follow(
    account = ai.gartetra.gartetra.domain.model.account.Account(
        AccountId(value = account.uuid),
        AccountType.valueOf(account.accountType),
        account.name,
        account.accountName,

        account.bio,

        account.private,
        account.chatUuid,

        account.imageUrl,

        account.voiceSpeakerId,
        account.voiceUuid,
        null,
        null,
        null
    ),
    relationship = AccountRelationship(
        isBlocking = profileViewStatus.isBlocking,
        isFollowing = profileViewStatus.isFollowing,
        isFollowed = profileViewStatus.isFollowed,
        isRequesting = profileViewStatus.isRequesting,
        isRequested = profileViewStatus.isRequested
    ),
    followId = followUuid,
    createdAt = timeConverter.toDate(createdAt)
)
