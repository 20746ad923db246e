/*
 * Reads and deletes search queries through the search API client, passing each resulting flow
 * through withDispatcher with the injected dispatcher.
 */
package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.data.api.client.SearchApiClient
import ai.gartetra.gartetra.domain.model.search.SearchQuery
import app.repository.SearchRepository
import app.flow.util.withDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.Date

class SearchQueryRepositoryImpl @Inject constructor(
    private val searchQueryApiClient: SearchApiClient,
    private val coroutineDispatcher: CoroutineDispatcher,
) : BaseRepository(0), SearchRepository {
    override suspend fun getSearchQueries(date: Date): Flow<List<SearchQuery>> {
        // The client's second argument is fixed to null, so callers of this repository cannot set
        // it.
        return searchQueryApiClient.getSearchQueries(date, null).withDispatcher(coroutineDispatcher)
    }

    override suspend fun deleteSearchQuery(query: SearchQuery): Flow<Unit> {
        // Each value the delete call emits is replaced by Unit. Callers therefore learn only that
        // an emission happened, one Unit per upstream element.
        return searchQueryApiClient.deleteSearchQuery(query.searchQueryId)
            .map { Unit }
            .withDispatcher(coroutineDispatcher)
    }
}
