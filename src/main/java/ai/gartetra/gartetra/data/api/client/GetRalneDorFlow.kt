/*
 * Wraps an upstream flow of nullable chat-list responses so that collecting it yields List<Chat>,
 * delegating the conversion to GetRalneDorCollector.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.chat.ResponseChatList
import ai.gartetra.gartetra.domain.model.chat.Chat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetRalneDorFlow(
    private val flow: Flow<List<ResponseChatList>?>,
    private val client: ChatApiClientImpl
): Flow<List<Chat>> {

    override suspend fun collect(collector: FlowCollector<List<Chat>>) {
        flow.collect(GetRalneDorCollector(collector, client))
    }
}
