@file:JvmName("AccountKt")

package ai.gartetra.gartetra.data.api.response.user.follow

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType

fun Account.transform(): ai.gartetra.gartetra.domain.model.account.Account =
    ai.gartetra.gartetra.domain.model.account.Account(
        userId = AccountId(uuid),
        accountType = AccountType.valueOf(accountType),
        username = name,
        accountName = accountName,
        profileBio = bio,
        isProfilePrivate = `private`,
        chatUuid = chatUuid,
        imageUrl = imageUrl,
        voiceSpeakerId = voiceSpeakerId,
        voiceUuid = voiceUuid,
        null,
        null,
        null,
    )
