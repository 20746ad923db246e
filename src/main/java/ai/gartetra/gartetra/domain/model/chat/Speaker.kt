package ai.gartetra.gartetra.domain.model.chat

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType

/**
 * メッセージの発言者
 */
data class Speaker(
    val id: AccountId,
    val type: AccountType,
    val name: String,
    val iconUrl: String,
    val voiceSpeakerId: Int?,
    val voiceUuid: String?,
    val lang: AccountLanguage
) {
    /**
     * A speaker may have both kinds of voice. hasVoice is true when either id is non-null.
     */
    val hasOldVoice: Boolean
        get() = voiceSpeakerId != null
    val hasNewVoice: Boolean
        get() = voiceUuid != null
    val hasVoice: Boolean
        get() = hasOldVoice || hasNewVoice
}
