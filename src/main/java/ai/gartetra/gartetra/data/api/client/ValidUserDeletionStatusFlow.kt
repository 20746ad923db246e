/*
 * Maps an upstream of deletion-check responses to booleans by collecting it through a
 * ValidUserDeletionStatusCollector each time collect is called.
 */
package ai.gartetra.gartetra.data.api.client

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ValidUserDeletionStatusFlow(
    private val upstream: Flow<Any?>,
    private val client: UserApiClientImpl
): Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val flow = this@ValidUserDeletionStatusFlow

        flow.upstream.collect(ValidUserDeletionStatusCollector(
            collector, flow.client)
        )
    }
}
