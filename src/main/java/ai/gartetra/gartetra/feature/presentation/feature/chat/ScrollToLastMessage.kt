/*
 * Scrolls the chat list at once, with no delay, to the last message; an empty list is skipped.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import scroll.ChatListState

suspend fun ScrollToLastMessage(viewModel: ChatViewModel, listState: ChatListState) {
    viewModel.uiState.value.messages.takeIf { it.isNotEmpty() }?.let {
        listState.scrollToIndex(it.size - 1)
    }
}
