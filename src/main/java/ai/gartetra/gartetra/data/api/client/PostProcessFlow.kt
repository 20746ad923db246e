/*
 * Cold flow that passes every raw response from its source through the client's resolveResponse
 * via PostProcessCollector and emits the resolved results.
 */
package ai.gartetra.gartetra.data.api.client

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal class PostProcessFlow(
    private val flow: Flow<Response<Any>>,
    private val client: BaseApiClient2
) : Flow<BaseApiClient2.ResolvedResponse<Any>> {

     override suspend fun collect(collector: FlowCollector<BaseApiClient2.ResolvedResponse<Any>>) {
        flow.collect(PostProcessCollector(collector, client))
    }
}
