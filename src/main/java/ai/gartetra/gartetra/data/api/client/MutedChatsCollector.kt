package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.chat.ResponseChatList
import ai.gartetra.gartetra.data.api.response.chat.transform
import ai.gartetra.gartetra.domain.model.chat.Chat
import dp.a_2
import errors.AppError
import kotlinx.coroutines.flow.FlowCollector

class MutedChatsCollector(
    private val collector: FlowCollector<List<Chat>>,
    private val client: ChatApiClientImpl,
) : FlowCollector<List<ResponseChatList>?> {
    override suspend fun emit(value: List<ResponseChatList>?) {
        val log = a_2.a
        log.i("##ApiC#Chat")
        log.a("ChatApiClient.getMuted end. res = $value")
        value ?: throw AppError.ApiFailure(AppError.ApiFailure.Reason.NOT_FOUND)
        val out = value.map { it.transform(client.timeConverter) }
        collector.emit(out)
    }
}
