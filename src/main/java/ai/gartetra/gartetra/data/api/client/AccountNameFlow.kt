/*
 * Turns a stream of request headers into account-name check responses. collect wires upstream to a
 * private collector, which uses each header's authorization value to call the API and passes the
 * response on.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader
import ai.gartetra.gartetra.data.api.response.account.ResponseCheckAccountName
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

// Runs the account-name check once for every request header emitted upstream.
internal class AccountNameFlow(
    private val apiClient: AccountApiClientImpl,
    private val accountName: String,
    private val upstream: Flow<RequestHeader>
): Flow<Response<ResponseCheckAccountName>> {
    /**
     * Each collect call collects upstream again, so collecting this flow twice repeats every
     * check.
     */
    override suspend fun collect(collector: FlowCollector<Response<ResponseCheckAccountName>>) {
        upstream.collect(AccountNameMappingCollector(apiClient, accountName, collector))
    }

    private class AccountNameMappingCollector(
        private val apiClient: AccountApiClientImpl,
        private val accountName: String,
        private val downstream: FlowCollector<Response<ResponseCheckAccountName>>
    ): FlowCollector<RequestHeader> {
        /**
         * Runs in upstream's coroutine, so the next header is pulled only after this request and
         * the downstream emit finish, and requests never overlap. No headers means no request.
         */
        override suspend fun emit(value: RequestHeader) {
            val account =  apiClient.api.checkAccountName(value.authorization, accountName)

            downstream.emit(account)
        }
    }
}
