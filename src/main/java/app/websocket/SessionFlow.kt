/*
 * Turns a StateFlow of the current socket into a Flow<Boolean> of presence; collecting a StateFlow
 * never completes by itself.
 */
package app.websocket

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import okhttp3.WebSocket

class SessionFlow(
    private val upstream: StateFlow<WebSocket?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SessionCollector(collector))
    }
}
