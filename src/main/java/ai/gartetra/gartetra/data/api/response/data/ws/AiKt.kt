/*
 * Converts the JSON Ai model into the domain AIDataAI, copies its fields and works out whether the
 * caller created it.
 */
@file:JvmName("AiKt")

package ai.gartetra.gartetra.data.api.response.data.ws

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.aidata.AIDataAI

fun Ai.transform(myId: String? = null): AIDataAI {
    return AIDataAI(
        id = AccountId(this.uuid),
        name = this.name,
        accountName = this.accountName,
        iconUrl = this.imageUrl,
        lang = AccountLanguage.valueOf(this.lang),
        voiceSpeakerId = this.voiceSpeakerId,
        creatorId = this.creatorUuid,
        isMyCreation = myId?.let {
            // The result is null when myId is null, which is the default; otherwise it is true
            // only if myId equals creatorUuid, so myId "a" and creator "b" give false.
            it == this.creatorUuid
        }
    )
}
