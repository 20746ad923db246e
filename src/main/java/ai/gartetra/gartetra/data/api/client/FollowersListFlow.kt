/*
 * Adapts a flow of nullable follower lists into a flow of List<Follow>. FollowersListCollector
 * converts each list and fails collection with NOT_FOUND on null.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.ai.followers.ResponseAiFollower
import ai.gartetra.gartetra.domain.model.account.Follow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FollowersListFlow(
    private val upstream: Flow<List<ResponseAiFollower>?>,
    private val client: AiApiClientImpl,
) : Flow<List<Follow>> {
    override suspend fun collect(collector: FlowCollector<List<Follow>>) {
        upstream.collect(
            FollowersListCollector(
                collector = collector,
                client = client,
            )
        )
    }
}
