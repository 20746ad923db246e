/*
 * For each request header, sends a start-call request for the chat using the header's token. It
 * does so only while the web socket controller reports a connection; otherwise it fails with a
 * web-socket error.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.call.RequestStartCall
import ai.gartetra.gartetra.data.api.response.message.call.ResponseStartCall
import ai.gartetra.gartetra.domain.model.chat.ChatId
import retrofit2.Response
import exception.AirFriendException
import kotlinx.coroutines.flow.FlowCollector

internal class CallStartFlowCollector(
    private val downstream: FlowCollector<Response<ResponseStartCall>>,
    private val client: MessageApiClientImpl,
    private val chatId: ChatId
) : FlowCollector<BaseApiClient2.RequestHeader> {
    override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        // A call can only be started while the socket connection is up
        if (client.webSocketController.isConnected()) {
            downstream.emit(
                client.api.startCall(
                    jwtToken = value.token,
                    request = RequestStartCall(chatId = chatId.value)
                )
            )
        } else {
            // canRetry is read when the failure happens, and the caller receives the controller's
            // answer inside the error.
            throw AirFriendException.WebSocketError(client.webSocketController.canRetry())
        }
    }
}
