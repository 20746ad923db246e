/*
 * Posts the stored application once for each incoming RequestHeader, authorizing with the header's
 * JWT, and emits the raw Retrofit response.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestAccountApplication
import ai.gartetra.gartetra.data.api.response.account.application.ResponsePostAccountApplication
import kotlinx.coroutines.flow.FlowCollector
import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader

internal class PostAccountApplicationRequestCollector(
    private val collector: FlowCollector<retrofit2.Response<ResponsePostAccountApplication>?>,
    private val client: AccountApiClientImpl,
    private val application: RequestAccountApplication,
) : FlowCollector<RequestHeader> {
    override suspend fun emit(value: RequestHeader) {
        val authorization = value.authorization
        // The call runs inside emit, in the collecting coroutine. Any exception it throws
        // propagates out of collect and ends the flow.
        val res =
            client.api.postAccountApplication(
                jwtToken = authorization,
                requestAccountApplication = application,
            )

        collector.emit(res)
    }
}
