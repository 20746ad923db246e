/*
 * Converts the decoded creating reply into the domain Creating model: account fields fill
 * AccountWithCreatedAt by position, and the status flags fill CreatingRelationship by name.
 * Without JvmName, the JVM class would be named ResponseAiCreatingKtKt from the file name.
 */
@file:JvmName("ResponseAiCreatingKt")

package ai.gartetra.gartetra.data.api.response.ai.creatings

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.AccountWithCreatedAt
import ai.gartetra.gartetra.domain.model.account.CreatingRelationship
import ai.gartetra.gartetra.domain.model.ai.Creating
import app.compat.TimeConverter

/**
 * AccountType.valueOf throws IllegalArgumentException unless account_type exactly matches an enum
 * constant name. The arguments are positional, so their order must follow AccountWithCreatedAt's
 * constructor, with null in the eleventh slot. The JSON is_followed flag becomes isFollower.
 */
fun ResponseAiCreating.transform(timeConverter: TimeConverter) = Creating(
    account = AccountWithCreatedAt(
        AccountId(account.uuid),
        AccountType.valueOf(account.accountType),
        account.name,
        account.accountName,
        account.bio,
        account.`private`,
        account.chatUuid,
        account.imageUrl,
        account.voiceSpeakerId,
        account.voiceUuid,
        null,
        timeConverter.parse(account.createdAt)
    ),
    relationship = CreatingRelationship(
        isBlocking = profileViewStatus.isBlocking,
        isFollowing = profileViewStatus.isFollowing,
        isFollower = profileViewStatus.isFollowed,
        isRequesting = profileViewStatus.isRequesting,
        isRequested = profileViewStatus.isRequested
    )
)
