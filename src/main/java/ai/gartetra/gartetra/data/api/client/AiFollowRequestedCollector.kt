/*
 * Turns each request header from upstream into one call to the AI follow-requested endpoint, then
 * passes the raw Retrofit response on unchanged.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.user.follow.ResponseUserFollow
import ai.gartetra.gartetra.domain.model.account.AccountId
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

internal class AiFollowRequestedCollector<T>(
    private val collector: FlowCollector<Response<List<ResponseUserFollow>>>,
    private val client: AiApiClientImpl,
    private val accountId: AccountId,
    private val startDate: Date?,
    private val endDate: Date?,
) : FlowCollector<T> {
    /**
     * Each value must be a BaseApiClient2.RequestHeader, or the cast throws ClassCastException.
     * The header's authorization is sent as the JWT. Each non-null date is formatted by the
     * client's timeConverter, and a null date sends null for its parameter.
     */
    override suspend fun emit(value: T) {
        val bearerToken = (value as BaseApiClient2.RequestHeader).authorization
        collector.emit(
            client.aiApi.getFollowRequestedByAi(
                jwtToken = bearerToken,
                aiId = accountId.value,
                until = startDate?.let { client.timeConverter.format(date = it) },
                since = endDate?.let { client.timeConverter.format(date = it) },
            )
        )
    }
}
