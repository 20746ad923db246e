/*
 * Maps a flow of nullable leave-chat bodies to Booleans by collecting the upstream through
 * LeaveChatResultCollector, so a null body fails the collection with its exception.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.chat.leave.ResponseLeaveChat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LeaveChatResultFlow(
    private val upstream: Flow<ResponseLeaveChat?>,
    private val client: ChatApiClientImpl,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(LeaveChatResultCollector(collector, client))
    }
}
