/*
 * Converts each nullable list of muted-chat responses into domain Chat objects: logs the raw
 * value, maps every element with client.timeConverter, and emits the converted list downstream.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.chat.ResponseChatList
import ai.gartetra.gartetra.data.api.response.chat.transform
import ai.gartetra.gartetra.domain.model.chat.Chat
import timber.log.Timber
import exception.AirFriendException
import kotlinx.coroutines.flow.FlowCollector

class MutedChatsCollector(
    private val collector: FlowCollector<List<Chat>>,
    private val client: ChatApiClientImpl,
) : FlowCollector<List<ResponseChatList>?> {
    override suspend fun emit(value: List<ResponseChatList>?) {
        val log = Timber.Forest
        log.tag("##ApiC#Chat")
        log.d("ChatApiClient.getMuted end. res = $value")
        // Null is rejected with a NOT_FOUND ApiException, while an empty list passes and emits an
        // empty list.
        value ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
        val out = value.map { it.transform(client.timeConverter) }
        collector.emit(out)
    }
}
