/*
 * Links a call to its chat and message, with its creation time; equality compares all four fields.
 */
package ai.gartetra.gartetra.domain.model.call

import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.search.MessageId
import java.util.Date

data class Call(
    val chatId: ChatId,
    val callId: CallId,
    val messageId: MessageId,
    val createdAt: Date
)
