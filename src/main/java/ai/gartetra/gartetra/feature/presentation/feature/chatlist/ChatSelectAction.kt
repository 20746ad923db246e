/*
 * Callback tied to one chat that marks it as the chat waiting for deletion by calling
 * setChatToDelete.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.chat.Chat

class ChatSelectAction(
    private val viewModel: ChatListViewModel,
    private val chat: Chat
) : Function0<Unit?> {
    public override fun invoke() {
        viewModel.setChatToDelete(chat)
    }
}
