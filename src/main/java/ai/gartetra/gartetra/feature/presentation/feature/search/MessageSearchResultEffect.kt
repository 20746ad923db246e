/*
 * Launched-effect body for message paging: it logs the message count and the fetchNext flag, then
 * turns the message list's last visible index into a flow and passes each value to
 * MessageLastIndexCollector.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.domain.model.search.Message
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import logging.AppLog

class MessageSearchResultEffect(
    private val viewModel: AllSearchResultViewModel,
    private val listState: LazyListState,
    private val messages: List<Message>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val size = messages.size
        AppLog.writer.log("#M#SearchMessage LaunchedEffect for scrollState. messages.size = $size fetchNext = ${viewModel.uiState.value.fetchNext}")
        // The flow re-runs the provider whenever the layoutInfo it read changes and emits only
        // when the index differs, so scrolling while the same item stays last causes no new check.
        val scrollIndexFlow = snapshotFlow(
            MessageScrollIndexProvider(
                listState = listState
            )
        )
        // collectLatest suspends here until the effect is cancelled; a collector call still
        // suspended in a fetch is cancelled when a newer index arrives.
        scrollIndexFlow.collectLatest(
            MessageLastIndexCollector(
                messages = messages,
                viewModel = viewModel
            )
        )
    }
}
