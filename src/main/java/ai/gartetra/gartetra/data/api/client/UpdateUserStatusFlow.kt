/*
 * Turns an upstream of update-user responses into booleans by collecting it through an
 * UpdateUserStatusCollector on each collect call. The upstream is typed Any?, and the cast happens
 * in the collector.
 */
package ai.gartetra.gartetra.data.api.client

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateUserStatusFlow(
    private val upstream: Flow<Any?>,
    private val client: UserApiClientImpl
): Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val flow = this@UpdateUserStatusFlow

        flow.upstream.collect(
            UpdateUserStatusCollector(
                collector, flow.client
            )
        )
    }
}
