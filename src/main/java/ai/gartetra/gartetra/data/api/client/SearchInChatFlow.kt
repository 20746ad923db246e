/*
 * Turns each request header from the source into a message search limited to one chat and emits
 * the raw Retrofit response. The chat id, query and optional filter are captured at construction
 * and handed to a new SearchInChatFlowCollector on every collection.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.search.inchat.ResponseSearchMessageInChat
import ai.gartetra.gartetra.domain.model.chat.ChatId
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SearchInChatFlow(
    private val source: Flow<BaseApiClient2.RequestHeader>,
    private val client: MessageApiClientImpl,
    private val chatId: ChatId,
    private val query: String,
    private val filter: String?
) : Flow<Response<ResponseSearchMessageInChat>> {

    override suspend fun collect(collector: FlowCollector<Response<ResponseSearchMessageInChat>>) {
        // Collecting again builds a second collector, and each header the source emits then sends
        // another request.
        source.collect(
            SearchInChatFlowCollector(
                downstream = collector,
                client = client,
                chatId = chatId,
                query = query,
                filter = filter
            )
        )
    }
}
