/*
 * Turns each request header emitted upstream into one followers request for a fixed account, then
 * passes the Retrofit response to the downstream collector, suspending until both the call and the
 * emission finish.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.ai.followers.ResponseAiFollower
import ai.gartetra.gartetra.domain.model.account.AccountId
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

internal class FollowersCollector<T>(
    private val collector: FlowCollector<Response<List<ResponseAiFollower>>>,
    private val client: AiApiClientImpl,
    private val accountId: AccountId,
    private val until: Date?,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast throws ClassCastException if a value is not a RequestHeader;
        // FollowersFlow supplies only headers.
        val bearerToken = (value as BaseApiClient2.RequestHeader).authorization
        collector.emit(
            client.aiApi.getAiFollowers(
                jwtToken = bearerToken,
                aiId = accountId.value,
                until = until?.let { client.timeConverter.format(it) },
                since = null,
                lang = null,
            )
        )
    }
}
