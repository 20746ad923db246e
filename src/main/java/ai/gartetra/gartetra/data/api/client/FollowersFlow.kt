/*
 * Adapts a flow of request headers into a flow of followers responses, wrapping each downstream
 * collector in FollowersCollector so every header triggers one API call. Collecting again
 * re-collects upstream and repeats the requests.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.ai.followers.ResponseAiFollower
import ai.gartetra.gartetra.domain.model.account.AccountId
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

internal class FollowersFlow(
    private val upstream: Flow<BaseApiClient2.RequestHeader>,
    private val client: AiApiClientImpl,
    private val accountId: AccountId,
    private val until: Date?,
) : Flow<Response<List<ResponseAiFollower>>> {
    override suspend fun collect(collector: FlowCollector<Response<List<ResponseAiFollower>>>) {
        // Requests run sequentially in the collecting coroutine, with no buffering between a
        // header and its call.
        upstream.collect(
            FollowersCollector(
                collector = collector,
                client = client,
                accountId = accountId,
                until = until,
            )
        )
    }
}
