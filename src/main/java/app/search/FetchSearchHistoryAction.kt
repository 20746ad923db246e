/*
 * Loads the next page of search history. It emits Loading, asks the repository for queries
 * starting from the oldest loaded query's time, then merges each returned page into the existing
 * history.
 */
package app.search

import ai.gartetra.gartetra.domain.model.search.SearchHistory
import ai.gartetra.gartetra.domain.model.search.SearchQuery
import app.repository2.UseCase
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import java.util.Date

class FetchSearchHistoryAction(
    private val useCase: FetchSearchHistoryUseCase,
    private val searchHistory: SearchHistory?,
) {

    suspend operator fun invoke(emitter: FlowCollector<Resource<SearchHistory>>) {
        Timber.tag(useCase.tag).d("FetchSearchHistory start. searchHistory = $searchHistory")
        emitter.emit(Resource.Loading)
        // The collector sorts values newest first, so lastOrNull is the oldest loaded query. A
        // null or empty history starts from the current time instead.
        useCase.searchQueryRepository
            .getSearchQueries(searchHistory?.values?.lastOrNull()?.createdAt ?: Date())
            .collect(FetchSearchHistoryCollector(useCase, searchHistory, emitter))
    }

    class FetchSearchHistoryCollector constructor(
        private val useCase: UseCase,
        private val searchHistory: SearchHistory?,
        private val downstream: FlowCollector<Resource<SearchHistory>>,
    ) : FlowCollector<List<SearchQuery>> {

        override suspend fun emit(value: List<SearchQuery>) {
            Timber.tag(useCase.tag).d("FetchSearchHistory collect. it = $value")
            // Keyed by text, so a fetched query replaces an existing one with the same text.
            // Example: existing "cat" at t=5 and fetched "cat" at t=3 leave a single "cat" at t=3.
            // The list is sorted by time afterwards.
            val searchHistoryQueries: LinkedHashMap<String, SearchQuery> =
                linkedMapOf<String, SearchQuery>().apply {
                    searchHistory?.values?.forEach { put(it.text, it) }
                    value.forEach { put(it.text, it) }
                }
            // canFetchNext is true whenever the fetched page is non-empty, so an empty page stops
            // further paging.
            downstream.emit(
                Resource.Success(
                    SearchHistory(
                        values = searchHistoryQueries.values.toList()
                            .sortedByDescending { it.createdAt },
                        canFetchNext = value.isNotEmpty()
                    )
                )
            )
        }
    }
}
