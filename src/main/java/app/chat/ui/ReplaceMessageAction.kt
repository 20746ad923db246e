/*
 * Writes a new chat UI state through _chatUiState, with messages rebuilt from the current list.
 */
package app.chat.ui

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel

/**
 * IDが一致するメッセージのフラグを落としてUI状態を更新する。
 */
class ReplaceMessageAction(
    private val message: MessageModel,
    private val chatViewModel: ChatViewModel
) : Function0<Unit> {
    override fun invoke() {
        chatViewModel._chatUiState.value = chatViewModel.chatUiState.value.copy(
            messages = chatViewModel.chatUiState.value.messages.map {
                // Every message whose id matches, duplicates included, is copied with isAnimated
                // false, and all others keep their instance. For ids 1, 2 and 3 with a message id
                // of 2, only the second message changes.
                if (it.id == message.id) it.copy(isAnimated = false) else it
            }
        )
    }
}
