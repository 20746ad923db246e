/*
 * Wraps an upstream flow of nullable ResponseUserComment lists as a flow of AIDataComment lists.
 * Each collect subscribes a new UserCommentsCollector to the upstream. That collector logs every
 * list, fails on null and maps each item through transform with the client's timeConverter before
 * emitting it downstream.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.domain.model.comment.AIDataComment
import ai.gartetra.gartetra.data.api.response.data.comment.ResponseUserComment
import ai.gartetra.gartetra.data.api.response.data.comment.transform
import exception.AirFriendException
import logging.AppLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserCommentsFlow2(
    private val upstream: Flow<List<ResponseUserComment>?>,
    private val client: DataApiClientImpl
) : Flow<List<AIDataComment>> {

    override suspend fun collect(collector: FlowCollector<List<AIDataComment>>) {
        upstream.collect(UserCommentsCollector(collector,client))
    }

    class UserCommentsCollector<T>(
        private val downstream: FlowCollector<List<AIDataComment>>,
        private val client: DataApiClientImpl
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val res = value as List<ResponseUserComment>?
            AppLog.log(AppLog.logAndJoinList("##ApiC#Data", "DataApiClient.get userComments end. res = ", res))
            // A null list ends collection with a NOT_FOUND ApiException rather than emitting
            // anything. An empty list still passes and emits an empty result.
            if (res == null) throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)

            val result = res.map { responseComment ->
                responseComment.transform(client.timeConverter)
            }
            downstream.emit(result)
        }
    }
}
