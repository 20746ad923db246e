package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.account.block.ResponseBlockingAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import session.SessionInfo
import java.util.Date

internal class BlockingAccountsRequestFlow(
    private val upstream: Flow<SessionInfo>,
    private val client: AccountApiClientImpl,
    private val startDate: Date?,
    private val endDate: Date?,
) : Flow<ap.c0<List<ResponseBlockingAccount>>?> {
    override suspend fun collect(collector: FlowCollector<ap.c0<List<ResponseBlockingAccount>>?>) {
        upstream.collect(
            BlockingAccountsRequestCollector(
                collector = collector,
                client = client,
                startDate = startDate,
                endDate = endDate,
            )
        )
    }
}
