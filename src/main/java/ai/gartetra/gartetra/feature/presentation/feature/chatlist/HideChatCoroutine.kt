package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.chat.Chat
import resource.Resource

class HideChatCoroutine(
    viewModel: ChatListViewModel,
    chat: Chat
) : suspend (Resource) -> Unit {
    private var viewModel = viewModel
    private var chat = chat

    override suspend fun invoke(result: Resource) {
        when (result) {
            is Resource.Loading -> {
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(isLoading = true)
            }
            is Resource.Success -> {
                val chats = viewModel.uiState.value.chats
                if (chats != null) {
                    val it = chats.toMutableList()
                    it.remove(chat)
                    viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                        chats = it,
                        selectedChat = null,
                        isLoading = false
                    )
                }
            }
            is Resource.Failure -> {
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                    selectedChat = null,
                    isLoading = false
                )
                val message = viewModel.getErrorMessage(result.throwable)
                if (message != null) {
                    viewModel.eventChannel.i(ChatListViewModel.Event.ShowMessage(message))
                }
            }
        }
    }
}
