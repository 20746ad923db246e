/*
 * Waits 800 ms, then scrolls the chat list to the unread message index only when that index
 * exceeds zero.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import kotlinx.coroutines.delay
import scroll.ChatListState

suspend fun DelayedScrollToIndex(viewModel: ChatViewModel, listState: ChatListState) {
    delay(800)
    viewModel.unreadMessageIndex()?.takeIf { it > 0 }
        ?.let {
        listState.scrollToIndex(it.toInt())
    }
}
