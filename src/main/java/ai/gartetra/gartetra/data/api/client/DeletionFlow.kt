package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.ai.delete.ResponseAIDeletion
import ai.gartetra.gartetra.domain.model.account.AccountId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Requests deletion of the AI for each session emitted upstream
class DeletionFlow(
    val upstream: Flow<SessionManager.SessionInfo>,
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
    ) : FlowCollector<SessionManager.SessionInfo> {

        override suspend fun emit(value: SessionManager.SessionInfo) {
            downstream.emit(
                client.aiApi.deleteAi(
                    value.authorization,
                    accountId.value
                )
            )
        }
    }
}
