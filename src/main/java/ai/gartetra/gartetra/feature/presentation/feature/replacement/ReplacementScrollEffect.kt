/*
 * Watches the index of the last visible item in the list and asks the view model for the next page
 * when that index gets close to the end of replacements.
 */
package ai.gartetra.gartetra.feature.presentation.feature.replacement

import ai.gartetra.gartetra.domain.model.replacement.Replacement
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest

suspend fun ReplacementScrollEffect(
    listState: LazyListState,
    replacements: List<Replacement>,
    viewModel: ReplacementListViewModel
) {
    // snapshotFlow emits only when the index changes, so a fetch is triggered once per new index,
    // not once per frame.
    snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
        .collectLatest { lastVisibleItemIndex ->
            if (lastVisibleItemIndex != null) {
                // Example: with 10 replacements, lastIndex is 9, so a fetch starts once index 8 or
                // later is visible. With an empty list the threshold is -2, so any visible item
                // triggers a fetch.
                if (lastVisibleItemIndex >= replacements.lastIndex - 1) {
                    viewModel.fetchList(false)
                }
            }
        }
}
