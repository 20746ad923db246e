package ai.gartetra.gartetra.feature.presentation.feature.chat

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scrolls the list to the item at the current message count.
 */
class ScrollToLatestEffect(
    private val viewModel: ChatViewModel,
    private val listState: LazyListState,
) {
    suspend fun run() {
        // Targets index size, one past the last message's index.
        val size = viewModel.uiState.value.messages.size
        listState.animateScrollToItem(size)
    }
}
