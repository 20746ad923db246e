/*
 * Waits 800 ms, then reads the messages and scrolls to the last one, index 4 for five messages.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import kotlinx.coroutines.delay
import scroll.ChatListState

suspend fun DelayedScrollToLastMessage(viewModel: ChatViewModel, listState: ChatListState) {
    delay(800)
    viewModel.uiState.value.messages.takeIf { it.isNotEmpty() }?.let {
        listState.scrollToIndex(it.size - 1)
    }
}
