/*
 * Turns each emitted request header into one AI-deletion call for a fixed account and forwards the
 * raw Retrofit response. The flow is cold: each collect builds a new Collector and collects
 * upstream again, so collecting twice sends the deletion again.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.ai.delete.ResponseAIDeletion
import ai.gartetra.gartetra.domain.model.account.AccountId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Requests deletion of the AI for each session emitted upstream
class DeletionFlow(
    val upstream: Flow<BaseApiClient2.RequestHeader>,
    val client: AiApiClientImpl,
    val accountId: AccountId
) : Flow<retrofit2.Response<ResponseAIDeletion>> {

    override suspend fun collect(collector: FlowCollector<retrofit2.Response<ResponseAIDeletion>>) {
        upstream.collect(Collector(collector, client, accountId))
    }

    class Collector(
        val downstream: FlowCollector<retrofit2.Response<ResponseAIDeletion>>,
        val client: AiApiClientImpl,
        val accountId: AccountId
    ) : FlowCollector<BaseApiClient2.RequestHeader> {

        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            // The call suspends until its response arrives, so downstream sees results in header
            // order, and a thrown call error stops collection.
            downstream.emit(
                client.aiApi.deleteAi(
                    value.authorization,
                    accountId.value
                )
            )
        }
    }
}
