/*
 * Represents one message in a call, and gives list code its ListModel id from the message id and
 * its date from createdAt.
 */
package ai.gartetra.gartetra.domain.model.call

import ai.gartetra.gartetra.domain.model.ListModel
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.MessageType
import ai.gartetra.gartetra.domain.model.chat.Speaker
import java.util.Date

/**
 * isVoiceLoading is mutable and defaults to false; because it is a constructor property, it takes
 * part in equals and hashCode.
 */
data class CallMessage(
    val chatMessageId: CallMessageId,
    val type: MessageType?,
    val speaker: Speaker?,
    val text: String,
    val voiceUrl: String?,
    val chatId: ChatId,
    val callId: CallId,
    val createdAt: Date,
    var isVoiceLoading: Boolean = false
) : ListModel {
    override val criteriaDate: Date
        get() = createdAt

    override val id: String
        get() = chatMessageId.value
}
