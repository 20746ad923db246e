/*
 * Holds one voice message tied to a chat and, optionally, a call, with its text, audio URL,
 * language and flags; type and speaker may be null.
 */
package ai.gartetra.gartetra.domain.model.call

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.chat.MessageType
import ai.gartetra.gartetra.domain.model.chat.Speaker
import java.util.Date

data class IncomingCallVoiceMessage (
    val id: String,
    val type: MessageType?,
    val speaker: Speaker?,
    val text: String,
    val voiceUrl: String,
    val chatId: String,
    val callId: String?,
    val createdAt: Date,
    val displayAd: Boolean,
    val lang: AccountLanguage,
    val point: Int,
    val editable: Boolean,
)
