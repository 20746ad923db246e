package ai.gartetra.gartetra.data.api.client

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal class PostProcessFlow(
    private val flow: Flow<Response<Any>>,
    private val client: AbsApiClient
) : Flow<AbsApiClient.ResolvedResponse<Any>> {

     override suspend fun collect(collector: FlowCollector<AbsApiClient.ResolvedResponse<Any>>) {
        flow.collect(PostProcessCollector(collector, client))
    }
}
