/*
 * Collecting this flow collects the upstream lists through a FollowRequestedCollector, which
 * passes Follow lists to the caller's collector. Nothing runs until collect is called, and each
 * call collects the upstream again.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.domain.model.account.Follow
import retrofit2.Response
import ai.gartetra.gartetra.data.api.response.user.follow.ResponseUserFollow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FollowRequestedFlow(
    private val upstream: Flow<List<ResponseUserFollow>?>,
    private val client: UserApiClientImpl
): Flow<List<Follow>> {

    override suspend fun collect(collector: FlowCollector<List<Follow>>) {
        val flow = this@FollowRequestedFlow

        flow.upstream.collect(FollowRequestedCollector(
            collector,
            flow.client
        ))
    }
}
