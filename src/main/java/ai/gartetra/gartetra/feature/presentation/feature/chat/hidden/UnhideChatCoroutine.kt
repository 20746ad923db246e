/*
 * Turns one Resource emission from an unhide request into a UI state update on the hidden chat
 * list view model, and on failure may also emit an error event.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat.hidden

import ai.gartetra.gartetra.domain.model.chat.Chat
import resource.Resource

suspend fun HiddenChatListViewModel.unhideChatCoroutine(
    result: Resource<Any>,
    hiddenChat: Chat,
){
    when(result) {
        is Resource.Loading -> {
            _uiState.value = _uiState.value.copy(isUpdating = true)
        }

        is Resource.Success -> {
            // A mutable copy is edited so that the new state gets its own list. A null list
            // returns here without any state change. Removal relies on Chat equality.
            val hiddenChatList = _uiState.value.hiddenChatList?.toMutableList() ?: return
            _uiState.value = _uiState.value.copy(
                hiddenChatList = hiddenChatList.apply {
                    remove(hiddenChat)
                },
                isUpdating = false,
                hidingChat = null,
            )
        }

        is Resource.Failure -> {
            _uiState.value = _uiState.value.copy(isUpdating = false)
            // The error event is emitted only when toErrorMessage yields a message.
            toErrorMessage(result.error)
                ?.let { errorMessage ->
                    _eventFlow.emit(
                        HiddenChatListViewModel.HiddenChatListEvent.ErrorEvent(errorMessage)
                    )
                }
        }
    }
}
