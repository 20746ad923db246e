/*
 * A callback bound to one message. It first hides the delete notice panel, then asks the view
 * model to delete that message.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import androidx.compose.runtime.MutableState

class DeleteMessageAction(private val viewModel: ChatViewModel, private val message: MessageModel, private val hasDeleteNoticePanelShown: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        hasDeleteNoticePanelShown.value = false
        viewModel.deleteMessage(message)
    }
}
