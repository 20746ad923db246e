/*
 * For each request header from upstream, fetches a user's comments with the header's authorization
 * and an optional date, and emits the raw Retrofit Response downstream.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.data.comment.ResponseUserComment
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

internal class UserCommentsCollector<T>(
    val collector: FlowCollector<Response<List<ResponseUserComment>>>,
    val dataApi: DataApiClientImpl,
    val userId: String,
    val since: Date?,
) : FlowCollector<BaseApiClient2.RequestHeader> {

    override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        val header = value
        val authorization = header.authorization

        // A null since is sent as null; otherwise the client's timeConverter formats the date into
        // a string.
        val sinceAsString =
            since?.let { date ->
                with(dataApi.timeConverter) {
                    format(date)
                }
            }

        val apiResponse = dataApi.dataApi.getUserComments(
            jwtToken = authorization,
            userId = userId,
            until = sinceAsString
        )
        collector.emit(apiResponse)
    }
}
