/*
 * Maps each nullable list of chat-list responses from the upstream flow into a list of Chat
 * models, logging the raw list and passing the mapped list downstream.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.chat.ResponseChatList
import ai.gartetra.gartetra.data.api.response.chat.transform
import ai.gartetra.gartetra.domain.model.chat.Chat
import exception.AirFriendException.ApiException
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class GetGroupChatsCollector(
    private val collector: FlowCollector<List<Chat>>,
    private val client: ChatApiClientImpl
): FlowCollector<List<ResponseChatList>?> {

    override suspend fun emit(value: List<ResponseChatList>?) {
        AppLog.writer.log(AppLog.writer.logAndJoinList(appTag = "##ApiC#Chat",logText = "ChatApiClient.getGroup end. res = ",value))
        // Each element is converted with the client's time converter, and order is kept. An empty
        // list yields an empty list. A null list throws ApiException NOT_FOUND and emits nothing.
        val chats = value?.map { it.transform(client.timeConverter) } ?: throw ApiException(ApiException.ApiErrorCode.NOT_FOUND)
        return collector.emit(chats)
    }
}
