package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.domain.model.chat.transform

/**
 * Starts editing the given message in the current chat.
 */
class EditMessageAction(
    private val message: MessageModel,
    private val viewModel: ChatViewModel,
) : () -> Unit {

    override fun invoke() {
        val chatId = viewModel.uiState.value.chatId
        // Passes the message captured when this action was built, not a fresh lookup.
        viewModel.setEditMessage(message)
    }
}
