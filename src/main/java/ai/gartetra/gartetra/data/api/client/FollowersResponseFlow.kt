/*
 * Collecting this flow collects the upstream session headers through a FollowersQueryCollector
 * bound to the stored account and date. One followers request is made per header, and its response
 * goes straight to the caller's collector. The same account and date are reused on every
 * collection.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader
import ai.gartetra.gartetra.data.api.response.user.follow.ResponseUserFollow
import ai.gartetra.gartetra.domain.model.account.AccountId
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

/**
 * Requests the followers of [accountId] for each session and emits the server response.
 */
internal class FollowersResponseFlow(
    private val upstream: Flow<RequestHeader>,
    private val client: UserApiClientImpl,
    private val accountId: AccountId,
    private val date: Date
): Flow<Response<List<ResponseUserFollow>>> {
    override suspend fun collect(collector: FlowCollector<Response<List<ResponseUserFollow>>>) {
        val flow = this@FollowersResponseFlow
        flow.upstream.collect(FollowersQueryCollector(
            collector,
            flow.client,
            flow.accountId,
            flow.date
        ))
    }
}
