/*
 * For each request header emitted upstream, fetches the greeting of the AI identified by aiId
 * using the header's token, and emits the raw Retrofit response. collect wraps the downstream
 * collector in GreetingResponseCollector, so the number of requests equals the number of headers
 * the upstream emits.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.ai.greeting.ResponseGetAIGreeting
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GreetingResponseFlow(
    private val flow: Flow<BaseApiClient2.RequestHeader>,
    private val client: AiApiClientImpl,
    private val aiId: String
)  : Flow<Response<ResponseGetAIGreeting>> {

    class GreetingResponseCollector (
    private val collector: FlowCollector<Response<ResponseGetAIGreeting>>,
    private val client: AiApiClientImpl,
    private val aiId: String):
    FlowCollector<BaseApiClient2.RequestHeader> {
    override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        // The response is passed on without checking its status.
        val res = client.aiApi.getAiGreeting(value.token, aiId)
        collector.emit(res)
    }
}

override suspend fun collect(collector: FlowCollector<Response<ResponseGetAIGreeting>>) {
    flow.collect(GreetingResponseCollector(collector, client, aiId))
}

}
