package ai.gartetra.gartetra.data.api.client

import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal class PostProcessCollector(
    private val collector: FlowCollector<BaseApiClient2.ResolvedResponse<Any>>,
    private val client: BaseApiClient2
) : FlowCollector<Response<Any>> {

    /**
     * Each response is resolved and emitted before the next upstream value is taken.
     */
    override suspend fun emit(value: Response<Any>) {
        // The client resolves the response inside a suspend block that captures it.
        val resolved = client.resolveResponse { value }
        collector.emit(resolved)
    }
}
