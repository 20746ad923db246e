/*
 * Exposes the user-comments request as a Flow driven by an upstream of request headers. Collect
 * wraps the caller's collector in a UserCommentsCollector holding userId and since, then collects
 * upstream, so one request is made per header and per collection.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.data.comment.ResponseUserComment
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

internal class UserCommentsFlow(
    val upstream: Flow<BaseApiClient2.RequestHeader>,
    val dataApi: DataApiClientImpl,

    val userId: String,
    val since: Date?,
) : Flow<Response<List<ResponseUserComment>>> {

    override suspend fun collect(collector: FlowCollector<Response<List<ResponseUserComment>>>) {
        val collectorProxy = UserCommentsCollector<BaseApiClient2.RequestHeader>(
            collector = collector,
            dataApi = dataApi,
            userId = userId,
            since = since,
        )
        upstream.collect(collectorProxy)
    }
}
