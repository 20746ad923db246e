/*
 * Adapts a flow of nullable end-call responses into a flow of Booleans by passing each source
 * value through a CallEndFlowCollector.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.call.ResponseEndCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CallEndFlow2(
    private val source: Flow<ResponseEndCall?>,
    private val client: MessageApiClientImpl
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A new collector is built on every collect call, so each collection gets its own
        // downstream.
        source.collect(
            CallEndFlowCollector(
                downstream = collector,
                client = client
            )
        )
    }
}
