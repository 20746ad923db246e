/*
 * Collecting this flow collects the upstream session headers through a
 * FollowRequestedQueryCollector. A request is therefore made once per header, and only while a
 * collector is active. The date bounds are kept as unformatted Date values and passed through on
 * every collect.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader
import ai.gartetra.gartetra.data.api.response.user.follow.ResponseUserFollow
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

/**
 * Requests the follow requests in the optional [from]..[to] range for each session
 * and emits the server response.
 */
internal class FollowRequestedResponseFlow(
    private val upstream: Flow<RequestHeader>,
    private val client: UserApiClientImpl,
    private val from: Date?,
    private val to: Date?
): Flow<Response<List<ResponseUserFollow>>> {
    override suspend fun collect(collector: FlowCollector<Response<List<ResponseUserFollow>>>) {
        val flow = this@FollowRequestedResponseFlow
        flow.upstream.collect(FollowRequestedQueryCollector(
            collector,
            flow.client,
            flow.from,
            flow.to
        ))
    }
}
