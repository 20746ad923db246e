/*
 * Converts a flow of comment lists into (key, comments) pairs. FetchCommentsMapFlow forwards each
 * upstream list to FetchCommentsMapCollector. The collector logs the list, transforms every entry
 * with the client's timeConverter and emits the result paired with the fixed key.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.data.comment.ResponseDataComment
import ai.gartetra.gartetra.data.api.response.data.comment.transform
import ai.gartetra.gartetra.domain.model.comment.AIDataComment
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class FetchCommentsMapFlow(
    private val client: DataApiClientImpl,
    private val key: String,
    private val upstream: Flow<List<ResponseDataComment>?>,
) : Flow<Pair<String, List<AIDataComment>>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, List<AIDataComment>>>) {
        upstream.collect(FetchCommentsMapCollector(client, key, collector))
    }
}

// Converts the received comments and pairs them with [key].
class FetchCommentsMapCollector(
    private val client: DataApiClientImpl,
    private val key: String,
    private val collector: FlowCollector<Pair<String, List<AIDataComment>>>,
) : FlowCollector<List<ResponseDataComment>?> {
    override suspend fun emit(value: List<ResponseDataComment>?) {
        Timber.tag("##ApiC#Data")
        // The tag set on the line above applies only to this logging call.
        Timber.d("DataApiClient.get userComments end. res = $value")

        // A null list raises NOT_FOUND. An empty list is not an error: it emits the key with an
        // empty list.
        if (value == null) {
            throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
        }
        // The order is kept: the output list has one converted comment per input comment, at the
        // same index.
        val comments = value.map { it.transform(client.timeConverter) }
        collector.emit(Pair(key, comments))
    }
}
