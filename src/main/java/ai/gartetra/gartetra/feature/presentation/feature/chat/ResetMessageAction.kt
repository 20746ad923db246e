package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.chat.MessageModel

class ResetMessageAction(private val message: MessageModel, private val viewModel: ChatViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setEditingMessage(null)
        viewModel.resetMessage(message)
    }
}
