package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestMessageUpdate
import ai.gartetra.gartetra.data.api.request.call.RequestEndCall
import ai.gartetra.gartetra.data.api.request.call.RequestStartCall
import ai.gartetra.gartetra.data.api.response.call.ResponseGetCall
import ai.gartetra.gartetra.data.api.response.message.ResponseChatMessage
import ai.gartetra.gartetra.data.api.response.message.ResponseLikeMessage
import ai.gartetra.gartetra.data.api.response.message.ResponseListenChat
import ai.gartetra.gartetra.data.api.response.message.ResponseMessageDelete
import ai.gartetra.gartetra.data.api.response.message.ResponseMessageVoice
import ai.gartetra.gartetra.data.api.response.message.ResponseNotifyAdViews
import ai.gartetra.gartetra.data.api.response.message.ResponseNotifyCallsAdViews
import ai.gartetra.gartetra.data.api.response.message.call.ResponseEndCall
import ai.gartetra.gartetra.data.api.response.message.call.ResponseStartCall
import ai.gartetra.gartetra.data.api.response.message.create.ResponseSendMessage
import ai.gartetra.gartetra.data.api.response.message.search.all.ResponseSearchMessage
import ai.gartetra.gartetra.data.api.response.message.search.inchat.ResponseSearchMessageInChat
import ai.gartetra.gartetra.data.websocket.request.RequestSendingMessage
import ai.gartetra.gartetra.domain.model.LikeStatus
import ai.gartetra.gartetra.domain.model.call.Call
import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.call.CallMessage
import ai.gartetra.gartetra.domain.model.call.IncomingCallVoiceMessage
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.PastMessage
import ai.gartetra.gartetra.domain.model.chat.UpdatedMessage
import ai.gartetra.gartetra.domain.model.message.SendingMessage
import ai.gartetra.gartetra.domain.model.search.Message
import ai.gartetra.gartetra.domain.model.voice.IncomingVoiceMessage
import app.compat.JsonCodec
import app.compat.TimeConverter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import app.datastore.GartetraDataStore
import timber.log.Timber
import util.withDispatcher
import app.websocket.WebSocketController

import android.app.Application
import android.content.Context

import java.util.Date

private const val LOCAL_TAG = "##ApiC#Message"

class MessageApiClientImpl(
    val context: Context,
    val dispatcher: CoroutineDispatcher,
    val webSocketController: WebSocketController,
    val timeConverter: TimeConverter,
    dataStore: GartetraDataStore,
    jsonConverter: JsonCodec,
    retrofit: Retrofit,
) : BaseApiClient2(dataStore, jsonConverter), MessageApiClient {

    val api: MessageApiService = retrofit.create(MessageApiService::class.java)

    var currentChatId: ChatId? = null
    var pendingMessage: SendingMessage? = null

    override suspend fun send(sendingMessage: SendingMessage): Flow<Pair<Boolean, String>> {
        Timber.tag(LOCAL_TAG)
        val isSession = webSocketController.isSession()
        Timber.d("MessageApiClient. send start. message = $sendingMessage isSession = $isSession")
        return SendResultFlow(
            upstream = SendMessageFlow(
                upstream = createFlow(),
                apiClient = this@MessageApiClientImpl,
                message = sendingMessage
            ).withErrorHandling(),
            apiClient = this@MessageApiClientImpl
        ).withDispatcher(dispatcher)
    }


    override suspend fun call(
        callId: String,
        until: Date?,
        since: Date?
    ): Flow<List<CallMessage>> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. call start callId = $callId until = $until")
        val flow = CallListFlow(
            upstream = createFlow(),
            apiClient = this@MessageApiClientImpl,
            callId = callId,
            until = until,
            since = since
        ).withErrorHandling()

        return CallMessagesFlow(upstream = flow, apiClient = this@MessageApiClientImpl).withDispatcher(dispatcher)
    }


    override suspend fun callEnd(
        chatId: ChatId,
        callId: CallId
    ): Flow<Boolean> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. callEnd. chatId = $chatId")
        return CallEndResultFlow(
            upstream = CallEndFlow(
                upstream = createFlow(),
                apiClient = this@MessageApiClientImpl,
                chatId = chatId,
                callId = callId
            ).withErrorHandling(),
            apiClient = this@MessageApiClientImpl
        )
            .withDispatcher(dispatcher)
    }

    override suspend fun callStart(
        chatId: ChatId
    ): Flow<Call> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. callStart. chatId = $chatId")
        return CallResultFlow(
            upstream = CallStartFlow(
                upstream = createFlow(),
                apiClient = this@MessageApiClientImpl,
                chatId = chatId
            ).withErrorHandling(),
            apiClient = this@MessageApiClientImpl,
            chatId = chatId
        )
            .withDispatcher(dispatcher)
    }

    override suspend fun like(
        messageId: String,
        isLiked: Boolean
    ): Flow<LikeStatus> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. like start. messageId = $messageId isLiked = $isLiked")
        return LikeStatusFlow(
            upstream = LikeMessageFlow(
                upstream = createFlow(),
                apiClient = this@MessageApiClientImpl,
                messageId = messageId,
                isLiked = isLiked
            ).withErrorHandling()
        )
            .withDispatcher(dispatcher)
    }

    override suspend fun delete(messageId: String): Flow<Boolean> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. delete start. messageId = $messageId")
        return DeleteResultFlow(
            upstream = DeleteMessageFlow(
                apiClient = this@MessageApiClientImpl,
                messageId = messageId,
                upstream = createFlow()
            ).withErrorHandling(),
            apiClient = this@MessageApiClientImpl
        )
            .withDispatcher(dispatcher)
    }

    override suspend fun search(
        searchText: String,
        tmpUuid: String?
    ): Flow<Pair<List<Message>, String>> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. search start." + "pagingId = $tmpUuid")
        return SearchResultFlow(
            upstream = SearchFlow(
                upstream = createFlow(),
                apiClient = this@MessageApiClientImpl,
                searchText = searchText,
                pagingId = tmpUuid
            ).withErrorHandling(),
            apiClient = this@MessageApiClientImpl
        )
            .withDispatcher(dispatcher)
    }

    override suspend fun searchInChat(
        chatId: ChatId,
        searchText: String,
        pagingId: String?
    ): Flow<Pair<List<PastMessage>, String>> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. searchInChat start. chatId = $chatId searchText = $searchText pagingId = $pagingId")
        return SearchInChatResultFlow(
            upstream = SearchInChatFlow(
                upstream = createFlow(),
                apiClient = this@MessageApiClientImpl,
                chatId = chatId,
                searchText = searchText,
                pagingId = pagingId
            ).withErrorHandling(),
            apiClient = this@MessageApiClientImpl
        )
            .withDispatcher(dispatcher)
    }


    override suspend fun chat(
        chatId: ChatId,
        since: Date?,
        isForward: Boolean
    ): Flow<List<PastMessage>> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. chat start. chatId = $chatId isForward = $isForward date = $since")
        return ChatMessageListFlow(
            upstream = ChatMessagesFlow(
                upstream = createFlow(),
                isForward = isForward,
                apiClient = this@MessageApiClientImpl,
                chatId = chatId,
                since = since
            ).withErrorHandling(),
            apiClient = this@MessageApiClientImpl
        )
            .withDispatcher(dispatcher)
    }

    override suspend fun fetchMessageVoice(messageId: String): Flow<Boolean> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. voice. messageId = $messageId")
        return VoiceStatusFlow(
            apiClient = this@MessageApiClientImpl,
            messageId = messageId,
            upstream = VoiceFlow(
                apiClient = this@MessageApiClientImpl,
                messageId = messageId,
                upstream = createFlow()
            ).withErrorHandling()
        )
            .withDispatcher(dispatcher)
    }


    override suspend fun notifyAdViews(): Flow<Boolean> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. notifyAdViews.")
        return NotifyAdViewsFlow(
            upstream = NotifyAdViewsFlow2(
                upstream = createFlow(),
                apiClient = this@MessageApiClientImpl
            ).withErrorHandling(),
            apiClient = this@MessageApiClientImpl
        )
            .withDispatcher(dispatcher)
    }

    override suspend fun notifyCallsAdViews(): Flow<Boolean> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. notifyCallsAdViews.")
        return NotifyCallsAdViewsFlow(
            upstream = NotifyCallsAdViewsRequestFlow(
                upstream = createFlow(),
                apiClient = this@MessageApiClientImpl
            ).withErrorHandling(),
            apiClient = this@MessageApiClientImpl
        )
            .withDispatcher(dispatcher)
    }

    override suspend fun listen(
        chatId: ChatId,
        sourceLabels: List<String>
    ): Flow<Boolean> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. listen start. chatId = $chatId")
        return ListenChatResultFlow(
            upstream = ListenChatFlow(
                upstream = createFlow(),
                apiClient = this@MessageApiClientImpl,
                chatId = chatId,
                sourceLabels = sourceLabels
            ).withErrorHandling(),
            apiClient = this@MessageApiClientImpl
        )
            .withDispatcher(dispatcher)
    }

    override fun initSocket(app: Application): Flow<Unit> {
        return webSocketController.connect(app)
    }

    override fun disconnect(): Boolean {
        return webSocketController.disconnect()
    }

    override fun onReset() {
        webSocketController.disconnect()
    }

    override fun listenIncomingMessages(): Flow<PastMessage> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. listenIncomeMessage start.")
        return webSocketController.incomingMessages().withDispatcher(dispatcher)
    }

    override fun listenIncomingCalls(): Flow<IncomingCallVoiceMessage> {
        return webSocketController.incomingCalls()
            .withDispatcher(dispatcher)
    }

    override fun listenIncomingVoiceMessages(): Flow<IncomingVoiceMessage> {
        return webSocketController.incomingVoiceMessages()
            .withDispatcher(dispatcher)
    }

    override fun listenUpdatedMessages(): Flow<UpdatedMessage> {
        return webSocketController.updatedMessages()
            .withDispatcher(dispatcher)
    }

    override fun getUnreadCount(): Flow<Int> {
        return webSocketController.unreadCount()
            .withDispatcher(dispatcher)
    }


    override fun isSocketConnected(): Flow<Boolean> {
        return webSocketController.isConnected()
    }

    // Retrofit endpoints for messages and calls
    interface MessageApiService {

        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("messages")
        suspend fun sendMessage(
            @Header("Authorization") jwtToken: String,
            @Body request: RequestSendingMessage,
        ): Response<ResponseSendMessage>

        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("messages/calls/end")
        suspend fun endCall(
            @Header("Authorization") jwtToken: String,
            @Body request: RequestEndCall,
        ): Response<ResponseEndCall>

        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("messages/calls/start")
        suspend fun startCall(
            @Header("Authorization") jwtToken: String,
            @Body request: RequestStartCall,
        ): Response<ResponseStartCall>

        @Headers("Content-Type: application/json; charset=utf-8")
        @PUT("messages/{message_uuid}/likes")
        suspend fun likeMessage(
            @Header("Authorization") jwtToken: String,
            @Path("message_uuid") messageId: String,
            @Body request: RequestMessageUpdate
        ): Response<ResponseLikeMessage>

        @Headers("Content-Type: application/json; charset=utf-8")
        @DELETE("messages/{message_uuid}")
        suspend fun deleteMessage(
            @Header("Authorization") jwtToken: String,
            @Path("message_uuid") messageId: String,
        ): Response<ResponseMessageDelete>

        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("messages/search")
        suspend fun searchMessages(
            @Header("Authorization") jwtToken: String,
            @Query("search_text") searchText: String,
            @Query("tmp_uuid") pagingId: String? = null
        ): Response<ResponseSearchMessage>

        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("messages/chats/{chat_uuid}/search")
        suspend fun searchMessageInChat(
            @Header("Authorization") jwtToken: String,
            @Path("chat_uuid") chatId: String,
            @Query("search_text") searchText: String,
            @Query("tmp_uuid") pagingId: String? = null
        ): Response<ResponseSearchMessageInChat>

        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("messages/chats/{chat_uuid}")
        suspend fun getChatMessages(
            @Header("Authorization") jwtToken: String,
            @Path("chat_uuid") chatId: String,
            @Query("until") until: String? = null,
            @Query("since") since: String? = null,
        ): Response<List<ResponseChatMessage>>

        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("messages/{message_uuid}/voices")
        suspend fun getMessageVoice(
            @Header("Authorization") jwtToken: String,
            @Path("message_uuid") messageId: String,
        ): Response<ResponseMessageVoice>


        @Headers("Content-Type: application/json; charset=utf-8")
        @PUT("messages/ads/views")
        suspend fun notifyAdViews(
            @Header("Authorization") jwtToken: String,
        ): Response<ResponseNotifyAdViews>

        @Headers("Content-Type: application/json; charset=utf-8")
        @PUT("messages/calls/ads/views")
        suspend fun notifyCallsAdViews(
            @Header("Authorization") jwtToken: String,
        ): Response<ResponseNotifyCallsAdViews>

        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("messages/chats/{chat_uuid}/listening")
        suspend fun getChatListening(
            @Header("Authorization") jwtToken: String,
            @Path("chat_uuid") chatId: String,
            @Query("source_labels") sourceLabels: String,
        ): Response<ResponseListenChat>


        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("messages/calls/{call_uuid}")
        suspend fun getCallMessages(
            @Header("Authorization") jwtToken: String,
            @Path("call_uuid") callId: String,
            @Query("until") until: String? = null,
            @Query("since") since: String? = null,
        ): Response<List<ResponseGetCall>>
    }
}
