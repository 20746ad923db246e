/*
 * Maps each session value to whether a socket is present: a non-null OkHttp WebSocket gives true
 * and null gives false.
 */
package app.websocket

import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.WebSocket

class SessionCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<WebSocket?> {
    override suspend fun emit(value: WebSocket?) {
        AppLog.tag("#WSWebSocket#")
        AppLog.d("connect. getSession. webSocket = $value")
        downstream.emit(value != null)
    }
}
