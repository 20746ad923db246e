/*
 * For each request header from upstream, sends a chat-profile update with that header's
 * authorization and emits the raw Retrofit response downstream unchanged.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestChatProfileUpdateCommand
import ai.gartetra.gartetra.data.api.response.chat.update.ResponseChatUpdate
import ai.gartetra.gartetra.domain.model.chat.ChatProfileUpdateCommand
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector

class UpdateChatCollector(
    private val collector: FlowCollector<Response<ResponseChatUpdate>>,
    private val client: ChatApiClientImpl,
    private val command: ChatProfileUpdateCommand,
    private val request: RequestChatProfileUpdateCommand,
) : FlowCollector<BaseApiClient2.RequestHeader> {
    override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        // The chat id comes from command while the body sent is the separate request object; the
        // two are passed in independently and nothing here ties them together, so callers must
        // build them for the same chat.
        client.api.putUpdateChat(
            jwtToken = value.authorization,
            chatId = command.id.value,
            param = request,
        ).also { collector.emit(it) }
    }
}
