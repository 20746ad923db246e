package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestChatCreate
import ai.gartetra.gartetra.data.api.response.chat.ResponseChatList
import ai.gartetra.gartetra.data.api.response.chat.transform
import ai.gartetra.gartetra.data.api.response.chat.create.ResponseCreateChat
import ai.gartetra.gartetra.data.api.response.chat.fetch.ResponseGetChat
import ai.gartetra.gartetra.data.api.response.chat.update.ResponseChatUpdate
import ai.gartetra.gartetra.domain.model.chat.Chat
import ai.gartetra.gartetra.domain.model.chat.ChatId
import exception.AirFriendException
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog
import java.util.Date
import app.compat.TimeConverter

internal class ChatApiClientImpl(
    private val api: ChatApi, private val timeConverter: TimeConverter
) {
    class CreateChatFlow(
        private val source: Flow<BaseApiClient2.RequestHeader>, private val chat: Chat,
        private val client: ChatApiClientImpl
    ) : Flow<Response<ResponseCreateChat>> {
        override suspend fun collect(
            collector: FlowCollector<Response<ResponseCreateChat>>
        ) {
            source.collect(object : FlowCollector<BaseApiClient2.RequestHeader> {
                override suspend fun emit(value: BaseApiClient2.RequestHeader) {
                    val c = RequestChatCreate(chat.type.name, chat.memberIds.map { it.value })
                    val res = client.api.postCreateChat(value.token, c)
                    collector.emit(res)
                }
            })
        }
    }

    class CreateChatResultFlow(
        private val source: Flow<ResponseCreateChat?>, private val client: ChatApiClientImpl
    ) : Flow<Pair<Boolean, Chat>> {
        override suspend fun collect(collector: FlowCollector<Pair<Boolean, Chat>>) {
            source.collect(object : FlowCollector<ResponseCreateChat?> {
                override suspend fun emit(value: ResponseCreateChat?) {
                    AppLog.tag("##ApiC#Chat")
                    AppLog.d("ChatApiClient.createChat end. res = $value")
                    if (value == null) {
                        throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
                    }
                    val t = ai.gartetra.gartetra.data.api.response.chat.create.transform(
                        value, client.timeConverter
                    ) ?: throw AirFriendException.ApiException(
                        AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
                    )
                    collector.emit(t.first == "OK" to t.second)
                }
            })
        }

    }

    class FetchChatListFlow(
        private val source: Flow<BaseApiClient2.RequestHeader>, private val date: Date?,
        private val client: ChatApiClientImpl
    ) : Flow<Response<List<ResponseChatList>>> {
        override suspend fun collect(collector: FlowCollector<Response<List<ResponseChatList>>>) {
            source.collect(object : FlowCollector<BaseApiClient2.RequestHeader> {
                override suspend fun emit(value: BaseApiClient2.RequestHeader) {
                    val str = date?.let { client.timeConverter.format(it) }
                    val res = client.api.fetchInChatMembers(value.token, str)
                    collector.emit(res)
                }
            })
        }
    }

    class ChatListResultFlow(
        private val source: Flow<List<ResponseChatList>?>, private val client: ChatApiClientImpl
    ) : Flow<List<Chat>> {
        override suspend fun collect(collector: FlowCollector<List<Chat>>) {
            source.collect(object : FlowCollector<List<ResponseChatList>?> {
                override suspend fun emit(value: List<ResponseChatList>?) {
                    AppLog.tag("##ApiC#Chat")
                    AppLog.d("ChatApiClient.fetchChatList end. res = $value")
                    if (value == null) {
                        throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
                    }
                    val thatList = value.map {
                        transform(it, client.timeConverter)
                    }
                    collector.emit(thatList)
                }
            })
        }
    }

    class UpdateChatFlow(private val source: Flow<ResponseChatUpdate?>, private val client: ChatApiClientImpl) :
        Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(object : FlowCollector<ResponseChatUpdate?> {
                override suspend fun emit(value: ResponseChatUpdate?) {
                    AppLog.tag("##ApiC#Chat")
                    AppLog.d("ChatApiClient.updateChat end. res = $value")
                    if (value == null) {
                        throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
                    }
                    collector.emit(value.status == "OK")
                }
            })
        }
    }

    class GetChatFlow(
        private val source: Flow<BaseApiClient2.RequestHeader>,
        private val chatId: ChatId,
        private val client: ChatApiClientImpl
    ) : Flow<Response<ResponseGetChat>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseGetChat>>) {
            source.collect(object : FlowCollector<BaseApiClient2.RequestHeader> {
                override suspend fun emit(value: BaseApiClient2.RequestHeader) {
                    val chatResp = client.api.fetchChatDetail(value.token, chatId.value)
                    collector.emit(chatResp)
                }
            })
        }
    }
}
