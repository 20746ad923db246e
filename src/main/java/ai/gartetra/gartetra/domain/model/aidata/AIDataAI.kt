/*
 * Holds an AI account's profile, language and optional voice speaker, and can tell whether a given
 * user created it.
 */
package ai.gartetra.gartetra.domain.model.aidata

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId

data class AIDataAI(
    val id: AccountId,
    val name: String,
    val accountName: String,
    val iconUrl: String,
    val creatorId: String,
    val lang: AccountLanguage,
    val voiceSpeakerId: Int?,
    val isMyCreation: Boolean? = null
) {
    /**
     * Compares creatorId exactly with the given id; the nullable isMyCreation property is not read
     * here.
     */
    fun isMyCreation(myUserId: String): Boolean {
        return creatorId == myUserId
    }
}
