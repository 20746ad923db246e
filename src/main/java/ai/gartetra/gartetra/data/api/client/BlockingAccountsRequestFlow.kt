/*
 * Request stage of the blocking-accounts chain. Each RequestHeader from upstream becomes one
 * blocking-accounts call through BlockingAccountsRequestCollector, and every call carries the same
 * optional start and end dates.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.account.block.ResponseBlockingAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader
import java.util.Date

internal class BlockingAccountsRequestFlow(
    private val upstream: Flow<RequestHeader>,
    private val client: AccountApiClientImpl,
    private val startDate: Date?,
    private val endDate: Date?,
) : Flow<retrofit2.Response<List<ResponseBlockingAccount>>?> {
    /**
     * A new collector is built for each collect, and it reuses the dates given at construction, so
     * repeated collections ask for the same window.
     */
    override suspend fun collect(collector: FlowCollector<retrofit2.Response<List<ResponseBlockingAccount>>?>) {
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
