/*
 * Converts a fetched account response into the domain AIAccount, passing one TimeConverter through
 * so the account's created-at string and each hashtag's timestamp are parsed into dates.
 */
package ai.gartetra.gartetra.data.api.response.ai.fetch

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AIAccount
import ai.gartetra.gartetra.domain.model.account.AIMessageConfiguration
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.Count
import ai.gartetra.gartetra.domain.model.ai.Greeting
import app.compat.TimeConverter

/**
 * Arguments are positional, so their order must match AIAccount's constructor; AccountType.valueOf
 * and AccountLanguage.valueOf throw IllegalArgumentException when the server string matches no
 * constant name exactly, and a null hashtags list stays null instead of becoming an empty array.
 */
fun Account.transform(timeConverter: TimeConverter): AIAccount {
    return AIAccount(
        AccountId(uuid),
        AccountType.valueOf(accountType),
        name,
        accountName,
        bio,
        `private`,
        chatUuid,
        imageUrl,
        voiceSpeakerId,
        voiceUuid,
        modelDisplayName,
        timeConverter.toDate(createdAt),
        AccountLanguage.valueOf(lang),
        website,
        Count(followersCount, messagesCount, dataCount),
        hashtags?.map{ it.transform(timeConverter) }?.toTypedArray(),
        AIMessageConfiguration(hideActions,hideEmoticons,hidePictograms),
        modelId,
        promptAvailable,
        prompt,
        pointPerMessage,
        categories.map{ it.transform() },
        isRealAI,
        Greeting(greeting)
    )
}
