package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.chat.Chat
import androidx.navigation.NavController
import ui.ChatOrderComparator

class OpenChatAction(
    private val viewModel: ChatListViewModel,
    private val navController: NavController,
    private val chat: Chat
) : Function0<Unit?> {
    public override fun invoke() {
        navController.navigate("chat/" + chat.id.value)
        val value = viewModel.uiStateFlow.value
        var list: List<Chat>? = null
        val chats: List<Chat>? = viewModel.uiStateFlow.value.chats
        if (chats != null) {
            // Reset the unread counter of the opened chat and re-sort the list
            list = chats.map { item ->
                if (item == chat) item.copy(unreadCount = 0) else item
            }.sortedWith(ChatOrderComparator())
        }
        viewModel.uiState.value = value.copy(chats = list)
    }
}
