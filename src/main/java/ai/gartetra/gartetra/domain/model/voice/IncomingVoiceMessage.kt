package ai.gartetra.gartetra.domain.model.voice

import ai.gartetra.gartetra.domain.model.chat.MessageType
import ai.gartetra.gartetra.domain.model.chat.Speaker
import java.util.Date

/** WebSocket で届いたメッセージのボイス */
data class IncomingVoiceMessage(
    val id: String,
    val type: MessageType?,
    val speaker: Speaker?,
    val text: String,
    val voiceUrl: String,
    val chatId: String,
    val callId: String?,
    val createdAt: Date,
    val displayAd: Boolean,
    val consumingPoint: Int?,
)
