/*
 * Models one chat participant, deriving two flags from the wrapped account's voice speaker id and
 * account name.
 */
package ai.gartetra.gartetra.domain.model.chat

import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import ai.gartetra.gartetra.domain.model.account.AccountWithVoiceId

data class ChatMember(
    var id: String,
    val account: AccountWithVoiceId,
    val relationship: AccountRelationship
){
    val hasOldVoice: Boolean
        get() = account.voiceSpeakerId != null

    /**
     * Case-sensitive substring match, so any name containing gartetra counts, e.g. mygartetrafan.
     */
    val isOfficialAccount: Boolean
        get() = account.accountName.contains("gartetra")
}
