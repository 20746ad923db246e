/*
 * Removes one query from search history in two steps. It first emits a history without that query,
 * then asks the repository to delete the query and logs each unit the deletion flow emits.
 */
package app.search

import ai.gartetra.gartetra.domain.model.search.SearchHistory
import ai.gartetra.gartetra.domain.model.search.SearchQuery
import app.repository2.UseCase
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class DeleteSearchHistoryAction(
    private val useCase: DeleteSearchHistoryUseCase,
    private val searchQuery: SearchQuery,
    private val searchHistory: SearchHistory,
) {

    suspend operator fun invoke(
        emitter: FlowCollector<Resource<SearchHistory>>,
    ) {
        Timber.tag(useCase.tag).d("DeleteSearchHistory start. searchQuery = $searchQuery searchHistory = $searchHistory")
        // Works on a copy, so the caller's history is not changed. When no element equals the
        // query, remove returns false and nothing is emitted, but the repository delete below
        // still runs.
        searchHistory.values.toMutableList().apply {
            if (remove(searchQuery)) {
                emitter.emit(
                    Resource.Success(
                        searchHistory.copy(
                            values = toList(),
                            canFetchNext = searchHistory.canFetchNext
                        )
                    )
                )
            }
        }
        // Runs after the updated history is emitted, so an exception here reaches the flow's catch
        // only after that Success has gone out.
        useCase.searchQueryRepository.deleteSearchQuery(searchQuery)
            .collect(DeleteSearchHistoryCollector(useCase))
    }

    class DeleteSearchHistoryCollector constructor(
        private val useCase: UseCase
    ) : FlowCollector<Unit> {

        override suspend fun emit(value: Unit) {
            Timber.tag(useCase.tag).d("DeleteSearchHistory collect. it = $value")
        }
    }
}
