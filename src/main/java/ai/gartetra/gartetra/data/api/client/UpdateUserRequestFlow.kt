/*
 * Sends the same user update request once for each request header emitted upstream and emits the
 * raw Retrofit response for downstream checks. The authorization comes from each header, while the
 * account id and request body are fixed when the flow is built.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestUpdateUser
import ai.gartetra.gartetra.data.api.response.user.update.ResponseUpdateUser
import ai.gartetra.gartetra.domain.model.account.AccountId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

/** Sends the user update for every header emitted upstream and emits the raw response. */
internal class UpdateUserRequestFlow(
    private val upstream: Flow<BaseApiClient2.RequestHeader>,
    private val client: UserApiClientImpl,
    private val accountId: AccountId,
    private val user: RequestUpdateUser,
) : Flow<Response<ResponseUpdateUser>> {

    override suspend fun collect(collector: FlowCollector<Response<ResponseUpdateUser>>) {
        upstream.collect { header ->
            val api = client.api
            val authorization = header.authorization
            val value = accountId.value
            // An exception from the call propagates out of collect and ends the flow.
            collector.emit(api.updateUser(authorization, value, user))
        }
    }
}
