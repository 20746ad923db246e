/*
 * Sends a chat message through the REST API for each request header, but only while the client's
 * web socket controller reports a connection. A message that can't be sent is parked in the
 * client's shared pendingMessage field, and a later collection with a null message sends it
 * instead.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.create.ResponseSendMessage
import ai.gartetra.gartetra.data.websocket.request.RequestSendingMessage
import ai.gartetra.gartetra.domain.model.message.SendingMessage
import exception.AirFriendException
import app.compat.ImageEncoder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal class SendMessageFlow(
    private val upstream: Flow<BaseApiClient2.RequestHeader>,
    private val client: MessageApiClientImpl,
    private val message: SendingMessage?
) : Flow<Response<ResponseSendMessage>> {

    override suspend fun collect(collector: FlowCollector<Response<ResponseSendMessage>>) {
        upstream.collect { returnItem ->
            if (!client.webSocketController.isConnected()) {
                // Keep the message so it can be sent once the socket is back
                message?.let { client.pendingMessage = it }
                throw AirFriendException.WebSocketError(
                    recoverable = client.webSocketController.canRetry()
                )
            }
            // An explicit message takes priority over the pending one; with neither, collection
            // fails with a not_found app exception.
            val m = message ?: client.pendingMessage ?: throw AirFriendException.AppException(
                "not_found",
                null
            )
            // It is stored before the request, so a send that throws leaves it pending;
            // SendResultFlow clears it once a result arrives.
            client.pendingMessage = m

            val res = client.api.sendMessage(
                jwtToken = returnItem.authorization,
                request = RequestSendingMessage(
                    type = m.type.name,
                    chatId = m.chatId,
                    voiceChatId = m.callId,
                    text = m.text,
                    data = if (m.bitmap != null) {
                        // A bitmap takes priority over data, and its own width is passed as the
                        // size argument.
                        ImageEncoder.encodeBitmap(m.bitmap!!, m.bitmap!!.width.toDouble())
                    } else {
                        ImageEncoder.getImageString(client.context, m.data, null)
                    },
                    sourceLabels = m.sourceLabels
                )
            ) ?: throw AirFriendException.AppException(
                "not_found",
                null
            )
            collector.emit(res)
        }
    }
}
