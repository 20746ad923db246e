/*
 * A cold flow that, on each collection, wraps the collector in a ConnectionEventCollector and
 * collects the upstream event flow through it, yielding one Unit per event.
 */
package app.websocket

import ai.gartetra.gartetra.data.websocket.controller.WebSocketControllerImpl
import com.tinder.scarlet.WebSocket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectionEventFlow(
    private val upstream: Flow<WebSocket.Event>,
    private val controller: WebSocketControllerImpl
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(ConnectionEventCollector(collector, controller))
    }
}
