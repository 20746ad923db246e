/*
 * Maps each session header from source to one deleteGroup call for a fixed groupId and emits the
 * raw Retrofit Response. Collecting DeleteFlow collects source through a DeleteFlowCollector.
 * Every header received sends another delete for the same group.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.group.ResponseGroupDelete
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Turns each session of [source] into a group delete request and emits its response. */
class DeleteFlow(
    private val source: Flow<BaseApiClient2.RequestHeader>,
    private val client: GroupApiClientImpl,
    private val groupId: String,
): Flow<Response<ResponseGroupDelete>> {
    override suspend fun collect(collector: FlowCollector<Response<ResponseGroupDelete>>) {
        source.collect(DeleteFlowCollector(collector, client, groupId))
    }
}

class DeleteFlowCollector(
    private val collector: FlowCollector<Response<ResponseGroupDelete>>,
    private val client: GroupApiClientImpl,
    private val groupId: String,
): FlowCollector<BaseApiClient2.RequestHeader> {
    override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        // Each request uses the authorization carried by the header that triggered it, and the
        // response status is not inspected here.
        client.groupService.deleteGroup(value.authorization, groupId).let { collector.emit(it) }
    }
}
