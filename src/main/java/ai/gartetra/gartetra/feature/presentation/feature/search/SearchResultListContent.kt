/*
 * Fills a lazy list with one row per search result. While more results can be fetched, it appends
 * a trailing item and may ask the view model for more.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.domain.model.ai.AIData
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import search.ui.ListIndexLookup
import search.ui.ProfileSearchResultItem
import search.ui.SearchItemContents

internal class SearchResultListContent(
    private val items: List<AIData>,
    private val viewModel: ProfileSearchResultViewModel,
    private val listState: LazyListState,
    private val navigator: NavController,
    private val refreshTrigger: State<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val listSize = items.size
        lazyListScope.items(
            count = listSize,
            contentType = ListIndexLookup(items),
            itemContent = ProfileSearchResultItem(items, viewModel, listState, navigator)
        )
        // Reads the state when the list is built; if canDataFetchNext is false, no trailing item
        // is added and no request is made.
        if (viewModel.uiState.value.canDataFetchNext) {
            lazyListScope.item(content = SearchItemContents.itemContent)
            // Calls refreshSearch(false) only while the trigger holds true.
            if (refreshTrigger.value) {
                viewModel.refreshSearch(false)
            }
        }
    }
}
