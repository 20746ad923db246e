@file:JvmName("AccountKt")

package ai.gartetra.gartetra.data.api.response.account.search

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType

fun Account.transform(): ai.gartetra.gartetra.domain.model.account.Account = ai.gartetra.gartetra.domain.model.account.Account(
    id = AccountId(uuid),
    type = AccountType.valueOf(accountType),
    name = name,
    accountName = accountName,
    bio = bio,
    isPrivate = `private`,
    chatUuid = chatUuid,
    imageUrl = imageUrl,
    voiceSpeakerId = voiceSpeakerId,
    voiceUuid = voiceUuid,
    modelDisplayName = modelDisplayName,
    messagesCount = messagesCount,
    dataCount = dataCount
)
