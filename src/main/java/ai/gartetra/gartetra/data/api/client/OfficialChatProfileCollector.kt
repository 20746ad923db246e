/*
 * Transforms each nullable official-chat body into a ChatProfile using client.timeConverter and
 * emits it downstream.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.chat.fetch.ResponseGetChat
import ai.gartetra.gartetra.data.api.response.chat.fetch.transform
import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import exception.AirFriendException
import kotlinx.coroutines.flow.FlowCollector

class OfficialChatProfileCollector(
    private val collector: FlowCollector<ChatProfile>,
    private val client: ChatApiClientImpl,
) : FlowCollector<ResponseGetChat?> {
    override suspend fun emit(value: ResponseGetChat?) {
        // The throw is reached whenever this chain yields null, which includes a null body, so
        // emit runs only with a non-null profile and failure raises a NOT_FOUND ApiException.
        value?.transform(client.timeConverter)?.also {
            collector.emit(it)
        } ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
    }
}
