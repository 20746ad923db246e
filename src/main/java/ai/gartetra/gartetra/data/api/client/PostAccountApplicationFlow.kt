/*
 * Request stage for submitting an account application. Every RequestHeader from upstream makes
 * PostAccountApplicationRequestCollector post the same RequestAccountApplication body, and the
 * nullable Retrofit response is emitted downstream. If upstream emits twice, the application is
 * posted twice.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestAccountApplication
import ai.gartetra.gartetra.data.api.response.account.application.ResponsePostAccountApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader

internal class PostAccountApplicationFlow(
    private val upstream: Flow<RequestHeader>,
    private val client: AccountApiClientImpl,
    private val application: RequestAccountApplication,
) : Flow<retrofit2.Response<ResponsePostAccountApplication>?> {
    override suspend fun collect(collector: FlowCollector<retrofit2.Response<ResponsePostAccountApplication>?>) {
        upstream.collect(
            PostAccountApplicationRequestCollector(
                collector = collector,
                client = client,
                application = application,
            )
        )
    }
}
