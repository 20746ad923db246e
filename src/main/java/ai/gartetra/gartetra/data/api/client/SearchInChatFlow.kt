package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.search.inchat.ResponseSearchMessageInChat
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ap.c0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SearchInChatFlow(
    private val source: Flow<BaseApiClient.SessionInfo>,
    private val client: MessageApiClient,
    private val chatId: ChatId,
    private val query: String,
    private val filter: String
) : Flow<c0_2<ResponseSearchMessageInChat>> {

    override suspend fun collect(collector: FlowCollector<c0_2<ResponseSearchMessageInChat>>) {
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
