/*
 * A callback for one message that closes the dialog, clears the view model's editing message and
 * then resets that message, in that order.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import androidx.compose.runtime.MutableState

class ResetMessageAction(private val viewModel: ChatViewModel, private val message: MessageModel, private val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
        viewModel.setEditingMessage(null)
        viewModel.resetMessage(message)
    }
}
