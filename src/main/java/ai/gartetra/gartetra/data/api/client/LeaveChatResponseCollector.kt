/*
 * For each request header the upstream emits, calls the leave-chat endpoint on client.api with
 * that header's authorization and the fixed chatId, then passes the raw Retrofit response
 * downstream unchanged.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.chat.leave.ResponseLeaveChat
import ai.gartetra.gartetra.domain.model.chat.ChatId
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector

class LeaveChatResponseCollector(
    private val collector: FlowCollector<Response<ResponseLeaveChat>>,
    private val client: ChatApiClientImpl,
    private val chatId: ChatId,
) : FlowCollector<BaseApiClient2.RequestHeader> {
    override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        // There is one network call per header, so an upstream that emits two headers sends the
        // leave request twice.
        client.api.putLeaveChat(
            jwtToken = value.authorization,
            chatId = chatId.value,
        ).also {
            collector.emit(it)
        }
    }
}
