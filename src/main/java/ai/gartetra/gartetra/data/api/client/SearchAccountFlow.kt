/*
 * Links an upstream of request headers to the account API. Each Retrofit response is emitted as it
 * is, without checking its status, so HTTP error responses reach the collector as ordinary values.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.account.search.ResponseSearchAccount
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchAccountFlow(
    val upstream: Flow<BaseApiClient2.RequestHeader>,
    val client: AccountApiClientImpl,
    val keyword: String?,
    val kind: String?
) : Flow<Response<ResponseSearchAccount>> {
    // Runs an account search for each session emitted upstream.
    override suspend fun collect(collector: FlowCollector<Response<ResponseSearchAccount>>) {
        upstream.collect { sessionInfo ->
            val accountApi = client.api
            // Every call sends the keyword and kind fixed at construction, together with the
            // authorization taken from that emission.
            val response = accountApi.searchAccounts(sessionInfo.authorization, keyword, kind)
            collector.emit(response)
        }
    }
}
