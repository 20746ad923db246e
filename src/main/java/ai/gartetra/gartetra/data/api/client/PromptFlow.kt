package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.ai.prompt.ResponseGetAIPrompt
import ai.gartetra.gartetra.domain.model.ai.Prompt
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Turns each prompt response into the domain Prompt
class PromptFlow(val upstream: Flow<ResponseGetAIPrompt?>) : Flow<Prompt> {

    /**
     * Each collect call collects upstream again with a new Collector.
     */
    override suspend fun collect(collector: FlowCollector<Prompt>) {
        upstream.collect(Collector(collector))
    }

    class Collector(val downstream: FlowCollector<Prompt>) : FlowCollector<ResponseGetAIPrompt?> {

        override suspend fun emit(value: ResponseGetAIPrompt?) {
            // A missing response or one without a prompt counts as not found
            val prompt = value?.transform()
                ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
            // Emitting suspends until downstream has handled the prompt, so upstream waits for it.
            downstream.emit(prompt)
        }
    }
}
