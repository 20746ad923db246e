/*
 * Adapts a flow of nullable start-call responses into a flow of Call models for one chat, passing
 * each value through a CallFlowCollector that carries the chat id.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.call.ResponseStartCall
import ai.gartetra.gartetra.domain.model.call.Call
import ai.gartetra.gartetra.domain.model.chat.ChatId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CallFlow(
    private val source: Flow<ResponseStartCall?>,
    private val client: MessageApiClientImpl,
    private val chatId: ChatId
) : Flow<Call> {

    override suspend fun collect(collector: FlowCollector<Call>) {
        // The chat id is passed on unchanged, so the collector can attach it to each Call it
        // builds.
        source.collect(
            CallFlowCollector(
                downstream = collector,
                client = client,
                chatId = chatId
            )
        )
    }
}
