/*
 * Sends one in-chat search request per request header, combining the header's token with the chat
 * id's raw value, the search text and the filter as paging id.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.search.inchat.ResponseSearchMessageInChat
import ai.gartetra.gartetra.domain.model.chat.ChatId
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector

internal class SearchInChatFlowCollector(
    private val downstream: FlowCollector<Response<ResponseSearchMessageInChat>>,
    private val client: MessageApiClientImpl,
    private val chatId: ChatId,
    private val query: String,
    private val filter: String?
) : FlowCollector<BaseApiClient2.RequestHeader> {
    override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        // The Retrofit response is emitted unchecked, so error statuses and empty bodies are left
        // to whoever collects this flow. A null filter is sent as a null paging id.
        downstream.emit(
            client.api.searchMessageInChat(
                jwtToken = value.token,
                chatId = chatId.value,
                searchText = query,
                pagingId = filter
            )
        )
    }
}
