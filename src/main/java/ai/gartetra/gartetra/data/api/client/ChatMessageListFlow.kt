/*
 * Turns each nullable list of raw chat messages from upstream into a list of PastMessage,
 * converting every element with the client's time converter. Each item is logged first. A null
 * list stops collection with a NOT_FOUND API exception and emits nothing.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.ResponseChatMessage
import ai.gartetra.gartetra.data.api.response.message.transform
import ai.gartetra.gartetra.domain.model.chat.PastMessage
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class ChatMessageListFlow(
    private val upstream: Flow<List<ResponseChatMessage>?>,
    private val client: MessageApiClientImpl
) : Flow<List<PastMessage>> {

    override suspend fun collect(collector: FlowCollector<List<PastMessage>>) {
        upstream.collect { returnItem ->
            Timber.tag("##ApiC#Message")
            Timber.d("MessageApiClient. chat end. res = $returnItem")
            // Throwing here ends the whole flow, so no later upstream items reach the collector.
            if (returnItem == null) {
                throw AirFriendException.ApiException(
                    errorCode = AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
                )
            }
            collector.emit(returnItem.map { it.transform(client.timeConverter) })
        }
    }
}
