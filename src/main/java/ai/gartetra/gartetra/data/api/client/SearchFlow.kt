/*
 * Turns each request header from the source into a message search across all chats and emits the
 * raw Retrofit response. The query and the optional filter are fixed when the flow is built and
 * reused for every header.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.search.all.ResponseSearchMessage
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SearchFlow(
    private val source: Flow<BaseApiClient2.RequestHeader>,
    private val client: MessageApiClientImpl,
    private val query: String,
    private val filter: String?
) : Flow<Response<ResponseSearchMessage>> {

    override suspend fun collect(collector: FlowCollector<Response<ResponseSearchMessage>>) {
        // filter may be null and is forwarded as is, to be sent as the request's paging id.
        source.collect(
            SearchFlowCollector(
                downstream = collector,
                client = client,
                query = query,
                filter = filter
            )
        )
    }
}
