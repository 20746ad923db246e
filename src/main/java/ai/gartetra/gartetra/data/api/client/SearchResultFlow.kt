/*
 * Converts each account search response into a domain SearchResult through transform, after
 * logging the raw response.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.account.search.ResponseSearchAccount
import ai.gartetra.gartetra.data.api.response.account.search.transform
import ai.gartetra.gartetra.domain.model.account.SearchResult
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

class SearchResultFlow(
    val upstream: Flow<ResponseSearchAccount?>
) : Flow<SearchResult> {
    override suspend fun collect(collector: FlowCollector<SearchResult>) {
        upstream.collect { response ->
            AppLog.tag("##ApiC#Account")
            AppLog.d("AccountApiClient.search end. res = $response")
            // A null response makes the safe call yield null, so the elvis throws a NOT_FOUND
            // ApiException that ends collection. Otherwise one SearchResult is emitted for each
            // response.
            val result = response?.transform()
                ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
            collector.emit(result)
        }
    }
}
