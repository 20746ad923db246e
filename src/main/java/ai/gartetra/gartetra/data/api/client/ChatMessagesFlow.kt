/*
 * Sends one chat-messages request for each request header that upstream emits, using that header's
 * authorization, and emits the raw Retrofit response. The fromTime flag decides whether the
 * optional date is sent as the since bound or the until bound. A null date passes null for that
 * bound.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.ResponseChatMessage
import ai.gartetra.gartetra.domain.model.chat.ChatId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response
import java.util.Date

internal class ChatMessagesFlow(
    private val upstream: Flow<BaseApiClient2.RequestHeader>,
    private val fromTime: Boolean,
    private val client: MessageApiClientImpl,
    private val chatId: ChatId,
    private val date: Date?
) : Flow<Response<List<ResponseChatMessage>>?> {

    override suspend fun collect(collector: FlowCollector<Response<List<ResponseChatMessage>>?>) {
        upstream.collect { returnItem ->
            val res = if (fromTime) {
                client.api.getChatMessages(
                    jwtToken = returnItem.authorization,
                    chatId = chatId.value,
                    since = date?.let { client.timeConverter.format(it) }
                )
            } else {
                client.api.getChatMessages(
                    jwtToken = returnItem.authorization,
                    chatId = chatId.value,
                    until = date?.let { client.timeConverter.format(it) }
                )
            }
            // One request runs per header, so a header flow that emits twice sends two requests
            // and emits two responses.
            collector.emit(res)
        }
    }
}
