/*
 * Builds a cold flow that loads the next page of search history, using FetchSearchHistoryAction
 * for the work and FetchSearchHistoryErrorHandler for failures. Each collection runs the action
 * again.
 */
package app.search

import ai.gartetra.gartetra.domain.model.search.SearchHistory
import app.repository.SearchRepository
import app.repository2.UseCase
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class FetchSearchHistoryUseCase @Inject constructor(
    searchQueryRepository: SearchRepository
) : UseCase(concurrency = 1) {

    val searchQueryRepository: SearchRepository

    init {
        this.searchQueryRepository = searchQueryRepository
    }

    operator fun invoke(searchHistory: SearchHistory?): Flow<Resource<SearchHistory>> {
        val action = FetchSearchHistoryAction(this, searchHistory)
        val errorHandler = FetchSearchHistoryErrorHandler(this)
        // catch turns exceptions thrown upstream by the action into a Failure emission; a null
        // searchHistory fetches from the current time.
        return flow { action(this) }.catch { errorHandler(this, it) }
    }
}
