@file:JvmName("AiKt")

package ai.gartetra.gartetra.data.api.response.datalist.like

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.aidata.AIDataAI

/**
 * Throws IllegalArgumentException if lang is not an exact AccountLanguage name. The creator check
 * is a case-sensitive string comparison.
 */
fun Ai.transform(myId: String? = null): AIDataAI {
    return AIDataAI(
        AccountId(uuid),
        name,
        accountName,
        imageUrl,
        creatorUuid,
        AccountLanguage.valueOf(lang),
        voiceSpeakerId,
        // Ownership is unknown (null) when no current user id is given
        myId?.equals(creatorUuid)
    )
}
