package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.chat.leave.ResponseLeaveChat
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ap.c0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LeaveChatResponseFlow(
    private val upstream: Flow<BaseApiClient.SessionInfo>,
    private val client: ChatApiClientImpl,
    private val chatId: ChatId,
) : Flow<c0_2<ResponseLeaveChat>> {
    override suspend fun collect(collector: FlowCollector<c0_2<ResponseLeaveChat>>) {
        upstream.collect(LeaveChatResponseCollector(collector, client, chatId))
    }
}
