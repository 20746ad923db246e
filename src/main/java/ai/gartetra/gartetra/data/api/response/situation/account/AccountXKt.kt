/*
 * Maps a decoded account to the domain UserAccount, filling the fields the response lacks with
 * fixed values: an empty webSite, a default Count, and null point expiration and subscription
 * fields.
 */
package ai.gartetra.gartetra.data.api.response.situation.account

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.UserAccount
import app.compat.TimeConverter

/**
 * AccountLanguage.valueOf and AccountType.valueOf need lang and account_type to match an enum
 * constant name exactly, case included; any other string throws IllegalArgumentException, so one
 * unknown value fails the whole conversion and, through Account.transform, the User built from it.
 */
fun AccountX.transform(timeConverter: TimeConverter) =
    UserAccount(
        webSite = "",
        voiceSpeakerId = voiceSpeakerId,
        count = UserAccount.Count(),
        pointExpirationDate = null,
        subscriptionPlan = null,
        subscriptionPlatform = null,
        lang = AccountLanguage.valueOf(lang),
        createdAt = timeConverter.parse(createdAt),
        id = AccountId(value = uuid),
        type = AccountType.valueOf(accountType),
        name = name,
        accountName = accountName,
        bio = bio,
        isPrivate = `private`,
        chatId = chatUuid,
        iconUrl = imageUrl
    )
