/*
 * Records its chat as the view model's hidingChat, the state the view's dialog checks.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat.hidden

import ai.gartetra.gartetra.domain.model.chat.Chat

class UnhideChatConfirmAction(
    private val model: HiddenChatListViewModel,
    private val chat: Chat
) : () -> Unit {
    override fun invoke() {
        model.setHidingChat(chat)
    }

}
