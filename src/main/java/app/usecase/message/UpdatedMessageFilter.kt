package app.usecase.message

import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.UpdatedMessage
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes an updated message on to [downstream] only when no chat id is set
 * or the message belongs to that chat; other messages are dropped.
 */
class UpdatedMessageFilter(
    private val downstream: FlowCollector<UpdatedMessage>,
    private val chatId: ChatId?,
) : FlowCollector<UpdatedMessage> {
    override suspend fun emit(value: UpdatedMessage) {
        // The update holds the raw id, so it is compared with chatId.value rather than the ChatId
        // itself.
        if (chatId == null || value.chatId == chatId.value) {
            downstream.emit(value)
        }
    }
}
