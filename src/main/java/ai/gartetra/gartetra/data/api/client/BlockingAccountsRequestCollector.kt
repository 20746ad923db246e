/*
 * For each RequestHeader, requests the blocking-accounts list with an optional date window. The
 * header's authorization value is sent as the JWT, and the raw Retrofit response is emitted.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.account.block.ResponseBlockingAccount
import kotlinx.coroutines.flow.FlowCollector
import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader
import java.util.Date

internal class BlockingAccountsRequestCollector(
    private val collector: FlowCollector<retrofit2.Response<List<ResponseBlockingAccount>>?>,
    private val client: AccountApiClientImpl,
    private val startDate: Date?,
    private val endDate: Date?,
) : FlowCollector<RequestHeader> {
    override suspend fun emit(value: RequestHeader) {
        val authorization = value.authorization
        // Each date that is set is formatted to a string by the client's timeConverter. A null
        // date stays null, so that bound is passed as null.
        val res =
            client.api.getBlockingAccounts(
                jwtToken = authorization,
                until = startDate?.let { client.timeConverter.format(it) },
                since = endDate?.let { client.timeConverter.format(it) },
            )

        collector.emit(res)
    }
}
