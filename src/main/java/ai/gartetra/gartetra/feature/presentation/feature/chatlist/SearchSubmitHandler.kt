/*
 * Handler tied to one saved search query that runs that query again against the current search
 * history, unless the same query is being deleted.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.search.SearchQuery
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SearchSubmitHandler(
    private val viewModel: ChatListViewModel,
    private val query: SearchQuery
) : Function1<String, Unit?> {
    public override fun invoke(text: String) {
        val deletingQuery: SearchQuery? = this.viewModel.uiStateFlow.value.deletingQuery
        val deletingId: String? = deletingQuery?.id?.value
        // Ignore the query that is currently being deleted
        if (deletingId != this.query.id.value) {
            val searchHistory = this.viewModel.uiStateFlow.value.searchHistory
            // While the history is still null, the submit is ignored and no search is started.
            if (searchHistory != null) {
                // Each result of the search flow goes to SearchHistoryUpdater. The collection runs
                // in viewModelScope, so it is cancelled when the view model is cleared.
                this.viewModel.searchQueryUseCase
                    .search(this.query, searchHistory)
                    .onEach(SearchHistoryUpdater(this.viewModel, this.query, null))
                    .launchIn(this.viewModel.viewModelScope)
            }
        }
    }
}
