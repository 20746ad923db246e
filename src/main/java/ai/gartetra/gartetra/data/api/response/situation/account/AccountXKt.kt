package ai.gartetra.gartetra.data.api.response.situation.account

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.UserAccount
import app.compat.TimeConverter

fun AccountX.transform(timeConverter: TimeConverter) =
    UserAccount(
        description = "",
        voiceSpeakerId = voiceSpeakerId,
        count = UserAccount.Count(),
        situationCount = null,
        locationCount = null,
        userCount = null,
        lang = AccountLanguage.valueOf(lang),
        createdAt = timeConverter.parse(createdAt),
        id = AccountId(value = uuid),
        accountType = AccountType.valueOf(accountType),
        name = name,
        accountName = accountName,
        bio = bio,
        isPrivate = `private`,
        chatUuid = chatUuid,
        imageUrl = imageUrl
    )
