/*
 * Sends one search request per request header, using the header's token, the fixed search text and
 * the filter as paging id. The Retrofit response is emitted unchecked.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.search.all.ResponseSearchMessage
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector

internal class SearchFlowCollector(
    private val downstream: FlowCollector<Response<ResponseSearchMessage>>,
    private val client: MessageApiClientImpl,
    private val query: String,
    private val filter: String?
) : FlowCollector<BaseApiClient2.RequestHeader> {
    override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        // The filter is sent in the pagingId slot, so a null filter goes to the API unchanged. The
        // response is emitted without checking its status.
        downstream.emit(
            client.api.searchMessages(
                jwtToken = value.token,
                searchText = query,
                pagingId = filter
            )
        )
    }
}
