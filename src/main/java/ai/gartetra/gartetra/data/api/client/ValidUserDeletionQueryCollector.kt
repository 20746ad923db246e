/*
 * For each session header, calls the client's checkEmail endpoint with the header's authorization
 * and the stored email, then emits the raw response to the downstream collector. One request is
 * made per header received.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.user.deletion.ResponseUserDeletion
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector

internal class ValidUserDeletionQueryCollector(
    private val collector: FlowCollector<Response<ResponseUserDeletion>>,
    private val client: UserApiClientImpl,
    private val email: String
): FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val flow = this@ValidUserDeletionQueryCollector

        val sessionInfo = value as BaseApiClient2.RequestHeader

        collector.emit(flow.client.api
            .checkEmail(sessionInfo.authorization, flow.email))
    }
}
