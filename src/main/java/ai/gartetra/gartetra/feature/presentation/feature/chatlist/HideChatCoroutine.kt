/*
 * Applies the result of hiding one chat to the chat list state. Loading sets isDeleting. Success
 * drops the chat and clears chatToDelete and isDeleting. Failure clears both and emits a
 * ShowMessage effect when toErrorMessage gives text.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.chat.Chat
import resource.Resource

class HideChatCoroutine(
    viewModel: ChatListViewModel,
    chat: Chat
) : suspend (Resource<Boolean>) -> Unit {
    private var viewModel = viewModel
    private var chat = chat

    override suspend fun invoke(result: Resource<Boolean>) {
        when (result) {
            is Resource.Loading -> {
                viewModel.uiState.value = viewModel.uiState.value.copy(isDeleting = true)
            }
            is Resource.Success -> {
                val chats = viewModel.uiState.value.chats
                // When chats is null nothing is written, so isDeleting keeps the true value set
                // during Loading.
                if (chats != null) {
                    // A new list is built, so the list held by the previous state is not modified.
                    val it = chats.toMutableList()
                    // remove drops only the first element equal to chat; a second equal entry
                    // would stay.
                    it.remove(chat)
                    viewModel.uiState.value = viewModel.uiState.value.copy(
                        chats = it,
                        chatToDelete = null,
                        isDeleting = false
                    )
                }
            }
            is Resource.Failure -> {
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    chatToDelete = null,
                    isDeleting = false
                )
                val message = viewModel.toErrorMessage(result.throwable)
                if (message != null) {
                    viewModel.eventChannel.emit(ChatListViewModel.Effect.ShowMessage(message))
                }
            }
        }
    }
}
