/*
 * Collecting this flow collects the upstream session headers through a
 * ValidUserDeletionQueryCollector. Each header leads to one email check for the stored email, and
 * its raw response is emitted to the caller. Nothing is requested until collect runs.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader
import ai.gartetra.gartetra.data.api.response.user.deletion.ResponseUserDeletion
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ValidUserDeletionResponseFlow(
    private val upstream: Flow<RequestHeader>,
    private val client: UserApiClientImpl,
    private val email: String
): Flow<Response<ResponseUserDeletion>> {
    override suspend fun collect(collector: FlowCollector<Response<ResponseUserDeletion>>) {
        val flow = this@ValidUserDeletionResponseFlow

        flow.upstream.collect(ValidUserDeletionQueryCollector(
            collector,
            flow.client,
            flow.email
        ))
    }
}
