package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.ai.prompt.ResponseGetAIPrompt
import ap.c0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PromptResponseFlow(
    private val flow: Flow<BaseApiClient.SessionInfo>,
    private val client: AiApiClientImpl,
    private val aiId: String
) : Flow<c0_2<ResponseGetAIPrompt>> {

    class PromptResponseCollector (
        private val collector: FlowCollector<c0_2<ResponseGetAIPrompt>>,
        private val client: AiApiClientImpl,
        private val aiId: String
    ): FlowCollector<BaseApiClient.SessionInfo>{
        override suspend fun emit(value: BaseApiClient.SessionInfo) {
            val res = client.aiApi.getAiPrompt(value.token, aiId)
            collector.emit(res)
        }
    }

    override suspend fun collect(collector: FlowCollector<c0_2<ResponseGetAIPrompt>>) {
        flow.collect(PromptResponseCollector(collector, client, aiId))
    }
}
