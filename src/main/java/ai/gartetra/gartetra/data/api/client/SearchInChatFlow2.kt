/*
 * Converts each nullable in-chat search response into a pair of past messages and a string, using
 * the client's time converter. Each item is logged first. A null response stops collection with a
 * NOT_FOUND API exception and emits nothing.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.search.inchat.ResponseSearchMessageInChat
import ai.gartetra.gartetra.data.api.response.message.search.inchat.transform
import ai.gartetra.gartetra.domain.model.chat.PastMessage
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class SearchInChatFlow2(
    private val upstream: Flow<ResponseSearchMessageInChat?>,
    private val client: MessageApiClientImpl
) : Flow<Pair<List<PastMessage>, String>> {

    override suspend fun collect(collector: FlowCollector<Pair<List<PastMessage>, String>>) {
        upstream.collect { returnItem ->
            Timber.tag("##ApiC#Message")
            Timber.d("MessageApiClient. searchInChat end. res = $returnItem")
            // Only a null response throws here; whatever transform returns is emitted unchanged.
            val result = returnItem?.transform(client.timeConverter) ?: throw AirFriendException.ApiException(
                errorCode = AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
            )
            collector.emit(result)
        }
    }
}
