/*
 * Turns each upstream request header into one group fetch; collecting this flow collects upstream
 * through an inner collector, which calls the group service with that header's authorization and
 * the fixed group id, then passes the raw Retrofit response downstream.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.group.get.ResponseGetGroup
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Requests one group for every request header emitted upstream. */
class FetchOneFlow(
    private val upstream: Flow<BaseApiClient2.RequestHeader>,
    private val client: GroupApiClientImpl,
    private val groupId: String
) : Flow<Response<ResponseGetGroup>> {
    override suspend fun collect(collector: FlowCollector<Response<ResponseGetGroup>>) {
        upstream.collect(FetchOneCollector(collector))
    }

    private inner class FetchOneCollector(
        private val collector: FlowCollector<Response<ResponseGetGroup>>
    ) : FlowCollector<BaseApiClient2.RequestHeader> {
        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            // The call runs inside emit, so upstream waits until the response has been passed on,
            // and an exception from the call propagates out of collect.
            collector.emit(client.groupService.getGroup(value.authorization, groupId))
        }
    }
}
