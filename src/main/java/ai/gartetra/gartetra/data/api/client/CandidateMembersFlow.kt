/*
 * Turns each session header from source into one candidate-members call on client.groupService and
 * emits the raw Retrofit Response downstream. CandidateMembersFlow sends nothing until it is
 * collected, and then it collects source through a CandidateMembersCollector. The Response is
 * passed on without checking its status or body.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.user.follow.ResponseUserFollow
import retrofit2.Response
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Turns each session of [source] into a candidate member request within the optional date range. */
class CandidateMembersFlow(
    private val source: Flow<BaseApiClient2.RequestHeader>,
    private val client: GroupApiClientImpl,
    private val from: Date?,
    private val to: Date?,
): Flow<Response<List<ResponseUserFollow>>> {
    override suspend fun collect(collector: FlowCollector<Response<List<ResponseUserFollow>>>) {
        source.collect(CandidateMembersCollector(collector, client, from, to))
    }
}

class CandidateMembersCollector(
    private val collector: FlowCollector<Response<List<ResponseUserFollow>>>,
    private val client: GroupApiClientImpl,
    private val from: Date?,
    private val to: Date?,
): FlowCollector<BaseApiClient2.RequestHeader> {
    /**
     * Calls run one at a time in header order, because this emit suspends until the request and
     * the downstream emit both return.
     */
    override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        // A null from or to is sent as null rather than as a formatted string, so either bound can
        // be left out on its own.
        client.groupService.getCandidateMembers(
            value.authorization, from?.let(client.timeConverter::format),
            to?.let(client.timeConverter::format),
        ).let { collector.emit(it) }
    }
}
