/*
 * Builds a cold flow that deletes one query from search history, using DeleteSearchHistoryAction
 * for the work and DeleteSearchHistoryErrorHandler for failures. Nothing runs until the flow is
 * collected, and each collection runs the action again.
 */
package app.search

import ai.gartetra.gartetra.domain.model.search.SearchHistory
import ai.gartetra.gartetra.domain.model.search.SearchQuery
import app.repository.SearchRepository
import app.repository2.UseCase
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class DeleteSearchHistoryUseCase @Inject constructor(
    searchQueryRepository: SearchRepository
) : UseCase(concurrency = 1) {

    val searchQueryRepository: SearchRepository

    init {
        this.searchQueryRepository = searchQueryRepository
    }

    operator fun invoke(searchQuery : SearchQuery, searchHistory: SearchHistory): Flow<Resource<SearchHistory>> {
        val action = DeleteSearchHistoryAction(this, searchQuery, searchHistory)
        val errorHandler = DeleteSearchHistoryErrorHandler(this)
        // catch handles only exceptions thrown upstream by the action and emits the Failure in
        // their place; exceptions thrown by the downstream collector are not caught here.
        return flow { action(this) }.catch { errorHandler(this, it) }
    }
}
