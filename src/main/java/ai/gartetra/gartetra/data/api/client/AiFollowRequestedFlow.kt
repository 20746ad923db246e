/*
 * Wraps a header flow so that collecting it makes one follow-requested call per emitted header.
 * The account and date range are fixed at construction, and AiFollowRequestedCollector makes the
 * call.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.user.follow.ResponseUserFollow
import ai.gartetra.gartetra.domain.model.account.AccountId
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

internal class AiFollowRequestedFlow(
    private val upstream: Flow<BaseApiClient2.RequestHeader>,
    private val client: AiApiClientImpl,
    private val accountId: AccountId,
    private val startDate: Date?,
    private val endDate: Date?,
) : Flow<Response<List<ResponseUserFollow>>> {
    /**
     * A fresh collector is built on each collect, so the flow is cold and every collection repeats
     * the calls. Errors from upstream or from the API reach this flow's caller.
     */
    override suspend fun collect(collector: FlowCollector<Response<List<ResponseUserFollow>>>) {
        upstream.collect(
            AiFollowRequestedCollector(
                collector = collector,
                client = client,
                accountId = accountId,
                startDate = startDate,
                endDate = endDate,
            )
        )
    }
}
