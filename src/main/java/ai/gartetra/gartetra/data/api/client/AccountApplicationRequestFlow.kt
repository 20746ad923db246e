/*
 * Wraps a header flow so that each RequestHeader it emits triggers one account-applications fetch
 * through AccountApplicationRequestCollector. The resulting flow emits one nullable Retrofit
 * response per upstream header, in upstream order.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.account.application.ResponseAccountApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader

internal class AccountApplicationRequestFlow(
    private val upstream: Flow<RequestHeader>,
    private val client: AccountApiClientImpl,
) : Flow<retrofit2.Response<List<ResponseAccountApplication>>?> {
    override suspend fun collect(collector: FlowCollector<retrofit2.Response<List<ResponseAccountApplication>>?>) {
        upstream.collect(
            AccountApplicationRequestCollector(
                collector = collector,
                client = client,
            )
        )
    }
}
