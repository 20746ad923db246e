/*
 * Exposes a flow of account application responses as a flow of Boolean and String pairs.
 * Collecting it passes each upstream response to PostAccountApplicationResultCollector, which gets
 * the downstream collector and the client.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.account.application.ResponsePostAccountApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResetStatusFlow(
    val upstream: Flow<ResponsePostAccountApplication?>,
    val client: AccountApiClientImpl
) : Flow<Pair<Boolean, String>> {
    override suspend fun collect(collector: FlowCollector<Pair<Boolean, String>>) {
        upstream.collect(PostAccountApplicationResultCollector(collector, client))
    }
}
