/*
 * Converts a decoded search AI record into the domain AIDataAI model.
 */
@file:JvmName("AiKt")

package ai.gartetra.gartetra.data.api.response.data.search

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.aidata.AIDataAI

fun Ai.transform(
    myId: String? = null,
): AIDataAI {
    // AccountLanguage.valueOf throws on any lang not exactly matching a constant name;
    // isMyCreation stays null without myId, otherwise compares it to creatorUuid ("a" vs "a" gives
    // true).
    return AIDataAI(
        id = AccountId(uuid),
        name = name,
        accountName = accountName,
        iconUrl = imageUrl,
        creatorId = creatorUuid,
        lang = AccountLanguage.valueOf(lang),
        voiceSpeakerId = voiceSpeakerId,
        isMyCreation = myId?.let{it == creatorUuid}
    )
}
