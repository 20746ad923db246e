package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestMessageUpdate
import ai.gartetra.gartetra.data.api.response.message.ResponseLikeMessage
import ai.gartetra.gartetra.data.api.response.message.ResponseListenChat
import ai.gartetra.gartetra.data.api.response.message.ResponseMessageDelete
import ai.gartetra.gartetra.data.api.response.message.ResponseMessageVoice
import ai.gartetra.gartetra.domain.model.LikeStatus
import ai.gartetra.gartetra.domain.model.chat.ChatId
import exception.AirFriendException.ApiException
import exception.AirFriendException.ApiException.ApiErrorCode
import exception.AirFriendException.AppException
import exception.AirFriendException.WebSocketError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response
import timber.log.Timber

internal class MessageApiClientImpl : BaseApiClient(), MessageApiClient {

    private inner class VoiceStatusCollector(
        private val collector: FlowCollector<Boolean>,
        private val messageId: String
    ) : FlowCollector<ResponseMessageVoice?> {

        override suspend fun emit(value: ResponseMessageVoice?) {
            Timber.tag("##ApiC#Message")
            Timber.d("MessageApiClient. messageId = $messageId")
            val res = checkNotNull(value) {
                throw ApiException(ApiErrorCode.NOT_FOUND)
            }
            collector.emit(res.status == STATUS_OK)
        }
    }

    private inner class VoiceStatusFlow(
        private val messageId: String,
        private val source: Flow<ResponseMessageVoice?>,
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(VoiceStatusCollector(collector, messageId))
        }
    }

    override fun getMessageVoiceStatus(
        messageId: String
    ): Flow<Boolean> {

        val source = getMessageVoice(messageId).unwrap()

        return VoiceStatusFlow(messageId, source)
    }

    private class LikeStatusCollector(
        private val collector: FlowCollector<LikeStatus>
    ) : FlowCollector<ResponseLikeMessage?> {

        override suspend fun emit(value: ResponseLikeMessage?) {
            Timber.tag("##ApiC#Message")
            Timber.d("MessageApiClient. like end. res = $value")
            val res = checkNotNull(value) {
                throw ApiException(ApiErrorCode.NOT_FOUND)
            }
            collector.emit(LikeStatus.valueOf(res.status))
        }
    }

    private class LikeStatusFlow(
        private val source: Flow<ResponseLikeMessage?>
    ) : Flow<LikeStatus> {

        override suspend fun collect(collector: FlowCollector<LikeStatus>) {
            source.collect(LikeStatusCollector(collector))
        }
    }

    private inner class LikeMessageCollector(
        private val collector: FlowCollector<Response<ResponseLikeMessage>>,
        private val messageId: String,
        private val liked: Boolean
    ) : FlowCollector<BaseApiClient2.RequestHeader> {

        override suspend fun emit(value: BaseApiClient2.RequestHeader) {

            val res = api.likeMessage(
                authorization = value.authorization,
                messageId = messageId,
                body = RequestMessageUpdate(
                    like = liked
                )
            )

            collector.emit(res)

        }
    }

    private inner class LikeMessageFlow(
        private val source: Flow<BaseApiClient2.RequestHeader>,
        private val messageId: String,
        private val liked: Boolean
    ) : Flow<Response<ResponseLikeMessage>> {

        override suspend fun collect(collector: FlowCollector<Response<ResponseLikeMessage>>) {
            source.collect(LikeMessageCollector(collector, messageId, liked))
        }
    }

    override fun setMessageLiked(
        messageId: String,
        liked: Boolean
    ): Flow<LikeStatus> {

        val source = LikeMessageFlow(
            source = sessionFlow(),
            messageId = messageId,
            liked = liked
        ).unwrap()

        return LikeStatusFlow(source)
    }

    private inner class VoiceCollector(
        private val collector: FlowCollector<Response<ResponseMessageVoice>>,
        private val messageId: String,
    ) : FlowCollector<BaseApiClient2.RequestHeader> {

        override suspend fun emit(value: BaseApiClient2.RequestHeader) {

            val res = api.getMessageVoice(
                authorization = value.authorization,
                messageId = messageId
            )

            collector.emit(res)

        }
    }

    private inner class VoiceFlow(
        private val messageId: String,
        private val source: Flow<BaseApiClient2.RequestHeader>
    ) : Flow<Response<ResponseMessageVoice>> {

        override suspend fun collect(collector: FlowCollector<Response<ResponseMessageVoice>>) {
            source.collect(
                VoiceCollector(
                    collector = collector,
                    messageId = messageId
                )
            )
        }
    }

    override fun getMessageVoice(
        messageId: String
    ): Flow<Response<ResponseMessageVoice>> = VoiceFlow(
        messageId = messageId,
        source = sessionFlow()
    )

    private inner class DeleteResultCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<ResponseMessageDelete?> {

        override suspend fun emit(value: ResponseMessageDelete?) {
            Timber.tag("##ApiC#Message")
            Timber.d("MessageApiClient. delete end. res = $value")
            val res = value ?: throw ApiException(ApiErrorCode.NOT_FOUND)
            collector.emit(res.status == STATUS_OK)
        }
    }

    private inner class DeleteResultFlow(
        private val source: Flow<ResponseMessageDelete?>
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(DeleteResultCollector(collector))
        }
    }

    private inner class DeleteMessageFlow(
        private val messageId: String,
        private val source: Flow<BaseApiClient2.RequestHeader>
    ) : Flow<Response<ResponseMessageDelete>> {

        override suspend fun collect(collector: FlowCollector<Response<ResponseMessageDelete>>) {
            source.collect(DeleteMessageCollector(messageId, collector))
        }
    }

    override fun deleteMessage(
        messageId: String,
    ): Flow<Response<ResponseMessageDelete>> = DeleteMessageFlow(
        messageId = messageId,
        source = sessionFlow()
    )

    override fun deleteMessageAsResultFlow(
        messageId: String
    ): Flow<Boolean> = DeleteResultFlow(
        source = deleteMessage(
            messageId = messageId
        ).unwrap()
    )

    companion object {

        private const val STATUS_OK = "OK"
    }

    private inner class ListenChatCollector(
        private val collector: FlowCollector<Response<ResponseListenChat>>,
        private val chatId: ChatId?,
        private val list: List<*>?
    ) : FlowCollector<BaseApiClient2.RequestHeader> {

        override suspend fun emit(value: BaseApiClient2.RequestHeader) {

            // Without a chat id the last requested chat is listened to
            val chatId = when {
                webSocketController.isConnected().not() -> {
                    currentChatId = this.chatId
                    throw WebSocketError(webSocketController.isRecoverable())
                }
                this.chatId != null -> this.chatId
                currentChatId != null -> currentChatId
                else -> throw AppException("not_found", null)
            }!!

            val res = api.getChatListening(
                authorization = value.authorization,
                chatId = chatId.value,
                listen = list?.joinToString(",")
            ) ?: throw AppException("not_found", null)

            collector.emit(res)

        }
    }

    private inner class ListenChatFlow(
        private val source: Flow<BaseApiClient2.RequestHeader>,
        private val chatId: ChatId?,
        private val list: List<*>?
    ) : Flow<Response<ResponseListenChat>> {

        override suspend fun collect(collector: FlowCollector<Response<ResponseListenChat>>) {
            source.collect(ListenChatCollector(collector, chatId, list))
        }
    }

    override fun getChatListening(list: List<*>?): Flow<Response<ResponseListenChat>> = ListenChatFlow(
            chatId = null,
            list = list,
            source = sessionFlow()
        )

    override fun getChatListening(
        chatId: ChatId,
        list: List<MediaType>
    ): Flow<Response<ResponseListenChat>> = ListenChatFlow(
        chatId = chatId,
        list = list,
        source = sessionFlow()
    )

}
