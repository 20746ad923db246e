package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.account.application.ResponseAccountApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import session.SessionInfo

internal class AccountApplicationRequestFlow(
    private val upstream: Flow<SessionInfo>,
    private val client: AccountApiClientImpl,
) : Flow<ap.c0<List<ResponseAccountApplication>>?> {
    override suspend fun collect(collector: FlowCollector<ap.c0<List<ResponseAccountApplication>>?>) {
        upstream.collect(
            AccountApplicationRequestCollector(
                collector = collector,
                client = client,
            )
        )
    }
}
