/*
 * Watches the first visible index of the chat list, keeps the shared at-bottom flag in step with
 * it, and asks the view model to scroll to the latest message once auto-scroll is on and the end
 * is reached.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import timber.log.Timber

/**
 * Tracks the visible index of the chat list, updates the at-bottom flag and notifies the view model
 * once the end of the list is reached while auto-scroll is on.
 */
class ScrollIndexEffect(
    private val listState: LazyListState,
    private val messages: List<MessageModel>,
    private val viewModel: ChatViewModel,
    private val atBottom: MutableState<Boolean>,
) {
    suspend fun run() {
        // Emits again whenever the visible items change; filterNotNull drops frames with no
        // visible item, so the flag keeps its value then.
        val firstVisibleFlow = snapshotFlow { listState.layoutInfo.visibleItemsInfo.firstOrNull()?.index }
        firstVisibleFlow.filterNotNull().collectLatest { firstVisibleIndex ->
            val lastIndex = messages.lastIndex
            // With 10 messages lastIndex is 9, so index 9 or more counts as bottom; an empty list
            // gives -1, so any index counts.
            val isAtBottom = firstVisibleIndex >= messages.lastIndex
            Timber.d("##CHATVIEW #LaunchedEffect collectLatest. lastIndex = $firstVisibleIndex list.lastIndex = $lastIndex check = $isAtBottom")
            // Writes only on a change, so an unchanged value causes no extra state write.
            if (atBottom.value != isAtBottom) atBottom.value = isAtBottom

            val totalMessageCount = messages.lastIndex + run {
                val hasExtraItem = viewModel.uiState.value.hasExtraItem
                if (hasExtraItem) 1 else 0
            }
            // With 10 messages the threshold is 10 when an extra item is shown and 9 otherwise.
            if (firstVisibleIndex >= totalMessageCount && viewModel.uiState.value.autoScroll) {
                viewModel.scrollToLatest(true, false)
            }
        }
    }
}
