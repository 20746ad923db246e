/*
 * Wraps a flow of nullable follow-response lists so that each collected list comes out as
 * List<Follow>. A null list fails with NOT_FOUND inside FollowRequestedListCollector.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.user.follow.ResponseUserFollow
import ai.gartetra.gartetra.domain.model.account.Follow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FollowRequestedListFlow(
    private val upstream: Flow<List<ResponseUserFollow>?>,
    private val client: AiApiClientImpl,
) : Flow<List<Follow>> {
    override suspend fun collect(collector: FlowCollector<List<Follow>>) {
        upstream.collect(
            FollowRequestedListCollector(
                collector = collector,
                client = client,
            )
        )
    }
}
