/*
 * For each session header received, calls the client's fetchFollowRequest endpoint with the
 * header's authorization and an optional time range, then emits the raw response downstream. Each
 * bound is formatted with the client's time converter only when it is present, and a null bound is
 * passed as null.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader
import ai.gartetra.gartetra.data.api.response.user.follow.ResponseUserFollow
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

internal class FollowRequestedQueryCollector(
    private val collector: FlowCollector<Response<List<ResponseUserFollow>>>,
    private val client: UserApiClientImpl,
    private val from: Date?,
    private val to: Date?
): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val flow = this@FollowRequestedQueryCollector

        val sessionInfo = value as RequestHeader
        val fromTime = flow.from?.let(flow.client.timeConverter::format)
        val toTime = flow.to?.let(flow.client.timeConverter::format)

        // The request is made inside emit. The upstream's emit therefore does not return until
        // this request has finished and its response has been emitted, so headers are handled one
        // at a time.
        collector.emit(flow.client.api
            .fetchFollowRequest(
                sessionInfo.authorization,
                fromTime,
                toTime
            ))
    }
}
