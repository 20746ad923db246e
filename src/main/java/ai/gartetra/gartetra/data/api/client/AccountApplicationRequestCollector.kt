/*
 * Each emitted request header becomes one call to the account-applications endpoint, using the
 * header's authorization value as the JWT, and the raw Retrofit response is passed downstream.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.account.application.ResponseAccountApplication
import kotlinx.coroutines.flow.FlowCollector
import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader

internal class AccountApplicationRequestCollector(
    private val collector: FlowCollector<retrofit2.Response<List<ResponseAccountApplication>>?>,
    private val client: AccountApiClientImpl,
) : FlowCollector<RequestHeader> {
    override suspend fun emit(value: RequestHeader) {
        val authorization = value.authorization
        val res =
            client.api.getAccountApplications(
                jwtToken = authorization,
            )

        // The response is emitted whether or not it succeeded, because nothing here checks its
        // status.
        collector.emit(res)
    }
}
