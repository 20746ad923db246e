/*
 * Flow of chat-update responses over a header flow: each collection collects the upstream through
 * a new UpdateChatCollector carrying the same command and request, so every emitted header sends
 * that same update once more.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestChatProfileUpdateCommand
import ai.gartetra.gartetra.data.api.response.chat.update.ResponseChatUpdate
import ai.gartetra.gartetra.domain.model.chat.ChatProfileUpdateCommand
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateChatFlow2(
    private val upstream: Flow<BaseApiClient2.RequestHeader>,
    private val client: ChatApiClientImpl,
    private val command: ChatProfileUpdateCommand,
    private val request: RequestChatProfileUpdateCommand,
) : Flow<Response<ResponseChatUpdate>> {
    override suspend fun collect(collector: FlowCollector<Response<ResponseChatUpdate>>) {
        upstream.collect(UpdateChatCollector(collector, client, command, request))
    }
}
