/*
 * Logs each search response and emits its transformed form: a list of search messages paired with
 * a String, with times converted by the client's time converter. A null response fails with a
 * not-found exception.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.search.all.ResponseSearchMessage
import ai.gartetra.gartetra.data.api.response.message.search.all.transform
import ai.gartetra.gartetra.domain.model.search.Message
import timber.log.Timber
import exception.AirFriendException
import kotlinx.coroutines.flow.FlowCollector

internal class SearchResultFlowCollector(
    private val downstream: FlowCollector<Pair<List<Message>, String>>,
    private val client: MessageApiClientImpl
) : FlowCollector<ResponseSearchMessage?> {

    override suspend fun emit(value: ResponseSearchMessage?) {
        // Timber.tag applies only to the next log call, so it must stay right before Timber.d.
        Timber.tag("##ApiC#Message")
        Timber.d("MessageApiClient. search end. res = $value")
        // The elvis throw is evaluated before downstream.emit runs, so nothing is emitted when the
        // response is null.
        downstream.emit(
            value?.transform(client.timeConverter) ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
        )
    }
}
