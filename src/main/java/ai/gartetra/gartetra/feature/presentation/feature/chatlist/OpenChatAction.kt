package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.chat.Chat
import androidx.navigation.NavController

class OpenChatAction(
    private val viewModel: ChatListViewModel,
    private val navController: NavController,
    private val chat: Chat
) : Function0<Unit?> {
    public override fun invoke() {
        navController.navigate("chat/" + chat.chatId.value)
        val value = viewModel.uiStateFlow.value
        var list: List<Chat>? = null
        val chats: List<Chat>? = viewModel.uiStateFlow.value.chats
        if (chats != null) {
            // Reset the unread counter of the opened chat and re-sort the list
            list = chats.map { item ->
                if (item == chat) item.copy(unreadMessageCount = 0) else item
            }.sortedWith(CriteriaDateComparator())
        }
        // If chats is null the state keeps null chats; the rest comes from the snapshot read after
        // navigating.
        viewModel.uiState.value = value.copy(chats = list)
    }
}
