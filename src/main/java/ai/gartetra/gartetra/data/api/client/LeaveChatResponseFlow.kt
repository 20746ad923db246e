/*
 * Flow of leave-chat responses built on a header flow: each collect call collects the upstream
 * again through a new LeaveChatResponseCollector, so no request is made until this flow is
 * collected.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.chat.leave.ResponseLeaveChat
import ai.gartetra.gartetra.domain.model.chat.ChatId
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LeaveChatResponseFlow(
    private val upstream: Flow<BaseApiClient2.RequestHeader>,
    private val client: ChatApiClientImpl,
    private val chatId: ChatId,
) : Flow<Response<ResponseLeaveChat>> {
    override suspend fun collect(collector: FlowCollector<Response<ResponseLeaveChat>>) {
        upstream.collect(LeaveChatResponseCollector(collector, client, chatId))
    }
}
