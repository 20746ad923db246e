/*
 * For each request header emitted upstream, calls the AI API's getProfile with the header's token
 * and aiId, and passes the raw Retrofit response downstream. collect installs
 * PromptResponseCollector around the downstream collector, so each header leads to one request.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.ai.prompt.ResponseGetAIPrompt
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PromptResponseFlow(
    private val flow: Flow<BaseApiClient2.RequestHeader>,
    private val client: AiApiClientImpl,
    private val aiId: String
) : Flow<Response<ResponseGetAIPrompt>> {

    class PromptResponseCollector (
        private val collector: FlowCollector<Response<ResponseGetAIPrompt>>,
        private val client: AiApiClientImpl,
        private val aiId: String
    ): FlowCollector<BaseApiClient2.RequestHeader>{
        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            // The response is emitted without checking its status, so error codes reach downstream
            // consumers as ordinary values.
            val res = client.aiApi.getProfile(value.token, aiId)
            collector.emit(res)
        }
    }

    override suspend fun collect(collector: FlowCollector<Response<ResponseGetAIPrompt>>) {
        flow.collect(PromptResponseCollector(collector, client, aiId))
    }
}
