/*
 * Converts a follow-response account into the domain Account. It wraps the uuid in an AccountId
 * and looks up the account type by its exact constant name.
 */
@file:JvmName("AccountKt")

package ai.gartetra.gartetra.data.api.response.user.follow

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType

/**
 * The last three positional slots are filled with null, and createdAt is not carried over.
 * AccountType.valueOf throws on an unknown type string.
 */
fun Account.transform(): ai.gartetra.gartetra.domain.model.account.Account =
    ai.gartetra.gartetra.domain.model.account.Account(
        id = AccountId(uuid),
        type = AccountType.valueOf(accountType),
        name = name,
        accountName = accountName,
        bio = bio,
        isPrivate = `private`,
        chatId = chatUuid,
        iconUrl = imageUrl,
        voiceSpeakerId = voiceSpeakerId,
        voiceId = voiceUuid,
        null,
        null,
        null,
    )
