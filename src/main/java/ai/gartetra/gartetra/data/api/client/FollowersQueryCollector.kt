/*
 * For each session header, requests the followers of one account from the client's fetchFollowers
 * endpoint and emits the raw response. The date is required and is always formatted with the
 * client's time converter. The last two query arguments are always passed as null.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader
import ai.gartetra.gartetra.data.api.response.user.follow.ResponseUserFollow
import ai.gartetra.gartetra.domain.model.account.AccountId
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

internal class FollowersQueryCollector(
    private val collector: FlowCollector<Response<List<ResponseUserFollow>>>,
    private val client: UserApiClientImpl,
    private val accountId: AccountId,
    private val date: Date
): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val flow = this@FollowersQueryCollector

        // A value that is not a RequestHeader fails this cast with a ClassCastException before any
        // request is made.
        val sessionInfo = value as RequestHeader

        collector.emit(flow.client.api
            .fetchFollowers(
                sessionInfo.authorization,
                flow.accountId.value,
                flow.client.timeConverter.format(flow.date),
                null,
                null
            ))
    }
}
