/*
 * Reacts to each Scarlet WebSocket event by updating shared state on the controller. An opened
 * connection stores the OkHttp socket in controller.session and resets receiveCount. A close or
 * failure clears the session and reports abnormal endings to Crashlytics. Text messages go to
 * controller.handleIncomeMessage, while binary ones are only logged. After every event one Unit
 * goes downstream, so collectors see a tick per event rather than the event itself.
 */
package app.websocket

import ai.gartetra.gartetra.data.websocket.controller.WebSocketControllerImpl
import logging.AppLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tinder.scarlet.Message
import com.tinder.scarlet.ShutdownReason
import com.tinder.scarlet.WebSocket
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ConnectionEventCollector(
    private val downstream: FlowCollector<Unit>,
    private val controller: WebSocketControllerImpl
) : FlowCollector<WebSocket.Event> {
    override suspend fun emit(value: WebSocket.Event) {
        AppLog.tag("#WSWebSocket#")
        when (value) {
            is WebSocket.Event.OnConnectionOpened<*> -> {
                val webSocket = value.webSocket
                AppLog.d("#WebSocketController# event. onConnectionOpened. webSocket = $webSocket isWebSocket = ${webSocket is okhttp3.WebSocket}")
                // The session is set only when the socket is an OkHttp socket; any other type
                // leaves session and receiveCount unchanged.
                if (webSocket is okhttp3.WebSocket) {
                    controller.session.update { webSocket }
                    controller.receiveCount = 0
                }
            }
            is WebSocket.Event.OnConnectionClosed -> {
                AppLog.d("#WebSocketController# event. onConnectionClosed. shutdownReason = ${value.shutdownReason}")
                controller.session.update { null }
                // A graceful shutdown is not reported; any other reason is recorded as an Error
                // naming that reason.
                if (value.shutdownReason != ShutdownReason.GRACEFUL) {
                    FirebaseCrashlytics.getInstance()
                        .recordException(Error("WebSocket was closed abnormally. Shutdown reason = ${value.shutdownReason}"))
                }
            }
            is WebSocket.Event.OnConnectionClosing -> AppLog.d("#WebSocketController# event. onConnectionClosing. shutdownReason = ${value.shutdownReason}")
            is WebSocket.Event.OnConnectionFailed -> {
                AppLog.d("#WebSocketController# event. onConnectionFailed. throwable = ${value.throwable}")
                controller.session.update { null }
                // Every connection failure is reported with its own throwable, unlike a close,
                // which is filtered by reason.
                FirebaseCrashlytics.getInstance().recordException(value.throwable)
            }
            is WebSocket.Event.OnMessageReceived -> {
                AppLog.d("#WebSocketController# event. onMessageReceived. message = ${value.message}")
                when (val message = value.message) {
                    is Message.Text -> {
                        controller.handleIncomeMessage(message.value)
                    }
                    is Message.Bytes -> {
                        // Binary frames never reach the controller; only their size is logged.
                        AppLog.tag("#WSWebSocket#")
                        AppLog.d("#WS# handleIncomeMessage.data.size = ${message.value.size}")
                    }
                }
            }
        }
        // Emitted even for events that changed nothing, such as a closing notice.
        downstream.emit(Unit)
    }
}
