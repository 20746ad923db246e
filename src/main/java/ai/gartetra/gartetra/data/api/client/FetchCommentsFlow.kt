/*
 * Turns a flow of request headers into comment responses. Each header that reaches
 * FetchCommentsCollector triggers one getDataComments call with that header's authorization. The
 * raw Retrofit Response is passed downstream without any check. The same dataId and since are
 * reused for every header.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.data.comment.ResponseDataComment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response
import java.util.Date

class FetchCommentsFlow(
    private val upstream: Flow<BaseApiClient2.RequestHeader>,
    private val client: DataApiClientImpl,
    private val dataId: String,
    private val since: Date?,
) : Flow<Response<List<ResponseDataComment>>> {
    override suspend fun collect(collector: FlowCollector<Response<List<ResponseDataComment>>>) {
        upstream.collect(FetchCommentsCollector(collector, client, dataId, since))
    }
}

// Requests the comments of a data item, limited to those after [since] when it is set.
class FetchCommentsCollector(
    private val collector: FlowCollector<Response<List<ResponseDataComment>>>,
    private val client: DataApiClientImpl,
    private val dataId: String,
    private val since: Date?,
) : FlowCollector<BaseApiClient2.RequestHeader> {
    override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        val dataApi = client.dataApi
        // If since is null, no date text is built and null is passed as the since argument.
        // Otherwise the date is formatted with the client's timeConverter.
        val sinceText = since?.let { client.timeConverter.format(it) }
        collector.emit(dataApi.getDataComments(value.authorization, dataId, sinceText))
    }
}
