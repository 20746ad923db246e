/*
 * Runs until the caller's coroutine is cancelled, watching the list layout and requesting more
 * voices with the query, filter and cursor currently in the view model's UI state.
 */
package app.voice.config

import ai.gartetra.gartetra.feature.presentation.voice.VoiceConfigurationViewModel
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.runtime.snapshotFlow

// Loads the next voices once the last visible item is the last item of the list.
suspend fun VoiceFollowAccountEffect(
    listState: LazyListState,
    viewModel: VoiceConfigurationViewModel
) {
    val visibility = snapshotFlow {
        // snapshotFlow emits only when this index changes, so the request is not repeated while
        // the same item stays last.
        listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
    }

    // collectLatest cancels handling of an older index once a newer one arrives.
    visibility.collectLatest {
        val totalItemsCount = listState.layoutInfo.totalItemsCount
        // With 20 items the request fires when index 19 becomes last visible; an empty list gives
        // null against -1, so nothing loads.
        if (it == totalItemsCount - 1) {
            viewModel.loadVoices(
                false,
                viewModel.uiState.value.voiceQuery,
                viewModel.uiState.value.voiceFilter,
                viewModel.uiState.value.voiceCursor
            )
        }
    }

}
