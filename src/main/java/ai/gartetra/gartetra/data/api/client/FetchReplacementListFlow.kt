/*
 * Turns a flow of request headers into a flow of replacement-list responses. Collect wraps the
 * caller's collector in a FetchReplacementListCollector, which carries the filters and dates fixed
 * at construction.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.replacement.ResponseGetReplacement
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

internal class FetchReplacementListFlow(
    val upstream: Flow<BaseApiClient2.RequestHeader>,
    val replacementApiClient: ReplacementApiClientImpl,

    val typeFilter: String,
    val sourceFilter: String,
    val fromDate: Date?,
    val toDate: Date?,
) : Flow<Response<List<ResponseGetReplacement>>> {

    override suspend fun collect(collector: FlowCollector<Response<List<ResponseGetReplacement>>>) {
        val collectorProxy = FetchReplacementListCollector<BaseApiClient2.RequestHeader>(
            collector = collector,
            replacementApiClient = replacementApiClient,
            typeFilter = typeFilter,
            sourceFilter = sourceFilter,
            fromDate = fromDate,
            toDate = toDate,
        )
        // No request is made until collection starts; each header then triggers one query.
        upstream.collect(collectorProxy)
    }
}
