/*
 * Exposes chat messaging and calls as cold Kotlin Flows, combining a Retrofit service for HTTP
 * endpoints with a WebSocketController for live traffic. Each HTTP operation is a chain.
 * createFlow() supplies RequestHeader values, and a request stage calls one MessageApiService
 * endpoint per header and emits the raw Response. withErrorHandling() then yields a nullable body,
 * and a result stage checks that body and emits a domain value. withDispatcher(dispatcher) wraps
 * the end of each chain, so nothing is sent until the returned flow is collected, and collecting
 * it again sends the request again. Socket methods forward the controller's flows, and the listen
 * path remembers a chat id between calls in currentChatId.
 */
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
import app.flow.util.withDispatcher
import app.websocket.WebSocketController
import android.app.Application
import android.content.Context
import java.util.Date
import ai.gartetra.gartetra.data.api.response.call.transform
import exception.AirFriendException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader
import exception.AirFriendException.ApiException
import exception.AirFriendException.ApiException.ApiErrorCode
import exception.AirFriendException.AppException
import exception.AirFriendException.WebSocketError

/**
 * Tag passed to Timber.tag in the client methods; the collectors repeat the same string as a
 * literal, so changing it here leaves their log lines under the old tag.
 */
private const val LOCAL_TAG = "##ApiC#Message"

/**
 * dataStore and jsonConverter are handed only to BaseApiClient2, and retrofit is used only to
 * build api; the remaining constructor values stay reachable as public properties.
 */
class MessageApiClientImpl(
    val context: Context,
    val dispatcher: CoroutineDispatcher,
    val webSocketController: WebSocketController,
    val timeConverter: TimeConverter,
    dataStore: GartetraDataStore,
    jsonConverter: JsonCodec,
    retrofit: Retrofit,
) : BaseApiClient2(dataStore, jsonConverter), MessageApiClient {

    /**
     * Built once, when the client is constructed, from the base URL and converters configured on
     * the injected Retrofit; every request collector, nested or inner, calls endpoints through
     * this one instance.
     */
    val api: MessageApiService = retrofit.create(MessageApiService::class.java)

    /**
     * Written by ListenChatCollector just before it throws because the socket is down, and read
     * there as the fallback chat when a listen request carries no chat id; disconnect and onReset
     * leave it unchanged.
     */
    var currentChatId: ChatId? = null
    var pendingMessage: SendingMessage? = null

    /**
     * Returns SendResultFlow over SendMessageFlow, and both are given this client. The message is
     * only sent once the returned flow is collected, and the meaning of the Pair is set by
     * SendResultFlow.
     */
    override suspend fun send(sendingMessage: SendingMessage): Flow<Pair<Boolean, String>> {
        // Timber.tag only applies to the next log call on the current thread, so it has to stay
        // directly before the Timber.d that should carry the tag.
        Timber.tag(LOCAL_TAG)
        // Read once here and used only in the log line; it plays no part in whether or how the
        // message is sent.
        val isSession = webSocketController.isConnected()
        Timber.d("MessageApiClient. send start. message = $sendingMessage isSession = $isSession")
        return SendResultFlow(
            upstream = SendMessageFlow(
                upstream = createFlow(),
                client = this@MessageApiClientImpl,
                message = sendingMessage
            ).withErrorHandling(),
            client = this@MessageApiClientImpl
        ).withDispatcher(dispatcher)
    }


    /**
     * The until date is handed to CallListFlow as from, and since is handed as to.
     * CallListCollector maps them back, so call("c1", until = D, since = null) queries until =
     * format2(D) and omits since.
     */
    override suspend fun call(
        callId: String,
        until: Date?,
        since: Date?
    ): Flow<List<CallMessage>> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. call start callId = $callId until = $until")
        // Request stage: fetches the call's messages once per RequestHeader; withErrorHandling()
        // then turns each Response into the nullable list that CallMessagesFlow accepts.
        val flow = CallListFlow(
            source = createFlow(),
            client = this@MessageApiClientImpl,
            id = callId,
            from = until,
            to = since
        ).withErrorHandling()

        // Result stage: a null list becomes ApiException NOT_FOUND, and otherwise every
        // ResponseGetCall is transformed into a CallMessage before the dispatcher wrapper.
        return CallMessagesFlow(source = flow, client = this@MessageApiClientImpl).withDispatcher(dispatcher)
    }


    /**
     * CallEndFlow posts the call and chat ids to the end-call endpoint; the Boolean emitted comes
     * from CallEndFlow2, which receives the unwrapped ResponseEndCall.
     */
    override suspend fun callEnd(
        chatId: ChatId,
        callId: CallId
    ): Flow<Boolean> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. callEnd. chatId = $chatId")
        return CallEndFlow2(
            source = CallEndFlow(
                source = createFlow(),
                client = this@MessageApiClientImpl,
                chatId = chatId,
                callId = callId
            ).withErrorHandling(),
            client = this@MessageApiClientImpl
        )
            .withDispatcher(dispatcher)
    }

    /**
     * The chat id goes both to the request stage, which starts the call, and to CallFlow, which
     * builds the Call from the unwrapped ResponseStartCall.
     */
    override suspend fun callStart(
        chatId: ChatId
    ): Flow<Call> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. callStart. chatId = $chatId")
        return CallFlow(
            source = CallStartFlow(
                source = createFlow(),
                client = this@MessageApiClientImpl,
                chatId = chatId
            ).withErrorHandling(),
            client = this@MessageApiClientImpl,
            chatId = chatId
        )
            .withDispatcher(dispatcher)
    }

    /**
     * Emits the LikeStatus whose constant name equals the status string in the response. A null
     * body fails with ApiException NOT_FOUND, and an unmatched status fails in
     * LikeStatusCollector.
     */
    override suspend fun like(
        messageId: String,
        isLiked: Boolean
    ): Flow<LikeStatus> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. like start. messageId = $messageId isLiked = $isLiked")
        return LikeStatusFlow(
            source = LikeMessageFlow(
                source = createFlow(),
                messageId = messageId,
                liked = isLiked
            ).withErrorHandling()
        )
            .withDispatcher(dispatcher)
    }

    /**
     * Emits true only when the delete response's status is exactly "OK"; any other status gives
     * false rather than an error.
     */
    override suspend fun delete(messageId: String): Flow<Boolean> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. delete start. messageId = $messageId")
        return DeleteResultFlow(
            source = DeleteMessageFlow(
                messageId = messageId,
                source = createFlow()
            ).withErrorHandling()
        )
            .withDispatcher(dispatcher)
    }

    /**
     * tmpUuid is the paging id sent as tmp_uuid, and a null value leaves it out of the query; the
     * String in the result Pair is produced by SearchMessageResultFlow.
     */
    override suspend fun search(
        searchText: String,
        tmpUuid: String?
    ): Flow<Pair<List<Message>, String>> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. search start." + "pagingId = $tmpUuid")
        return SearchMessageResultFlow(
            source = SearchFlow(
                source = createFlow(),
                client = this@MessageApiClientImpl,
                query = searchText,
                filter = tmpUuid
            ).withErrorHandling(),
            client = this@MessageApiClientImpl
        )
            .withDispatcher(dispatcher)
    }

    /**
     * Follows the same paging rule as search, but is scoped to one chat through the chat_uuid path
     * segment.
     */
    override suspend fun searchInChat(
        chatId: ChatId,
        searchText: String,
        pagingId: String?
    ): Flow<Pair<List<PastMessage>, String>> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. searchInChat start. chatId = $chatId searchText = $searchText pagingId = $pagingId")
        return SearchInChatFlow2(
            upstream = SearchInChatFlow(
                source = createFlow(),
                client = this@MessageApiClientImpl,
                chatId = chatId,
                query = searchText,
                filter = pagingId
            ).withErrorHandling(),
            client = this@MessageApiClientImpl
        )
            .withDispatcher(dispatcher)
    }


    /**
     * isForward is passed on as fromTime and since as date; ChatMessagesFlow decides how they
     * become the until and since query values.
     */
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
                fromTime = isForward,
                client = this@MessageApiClientImpl,
                chatId = chatId,
                date = since
            ).withErrorHandling(),
            client = this@MessageApiClientImpl
        )
            .withDispatcher(dispatcher)
    }

    /**
     * messageId goes to both stages: VoiceFlow puts it in the request path, while VoiceStatusFlow
     * only logs it. true means the response status was exactly "OK".
     */
    override suspend fun fetchMessageVoice(messageId: String): Flow<Boolean> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. voice. messageId = $messageId")
        return VoiceStatusFlow(
            messageId = messageId,
            source = VoiceFlow(
                messageId = messageId,
                source = createFlow()
            ).withErrorHandling()
        )
            .withDispatcher(dispatcher)
    }


    /**
     * Emits whether the ad-views response status equals "OK"; a missing body ends the flow with
     * ApiException NOT_FOUND.
     */
    override suspend fun notifyAdViews(): Flow<Boolean> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. notifyAdViews.")
        return NotifyAdViewsFlow(
            source = NotifyAdViewsFlow2(
                upstream = createFlow(),
                client = this@MessageApiClientImpl
            ).withErrorHandling(),
            client = this@MessageApiClientImpl
        )
            .withDispatcher(dispatcher)
    }

    /**
     * Follows the same shape and status rule as notifyAdViews, but uses the calls ad-views
     * endpoint and its own request and result classes.
     */
    override suspend fun notifyCallsAdViews(): Flow<Boolean> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. notifyCallsAdViews.")
        return NotifyCallsAdViewsFlow(
            source = NotifyCallsAdViewsRequestFlow(
                source = createFlow(),
                client = this@MessageApiClientImpl
            ).withErrorHandling(),
            client = this@MessageApiClientImpl
        )
            .withDispatcher(dispatcher)
    }

    /**
     * ListenChatFlow throws WebSocketError whenever the socket is disconnected, so the socket has
     * to be connected, for example through initSocket, before this flow is collected.
     */
    override suspend fun listen(
        chatId: ChatId,
        sourceLabels: List<String>
    ): Flow<Boolean> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. listen start. chatId = $chatId")
        return ListenChatFlow2(
            upstream = ListenChatFlow(
                source = createFlow(),
                chatId = chatId,
                list = sourceLabels
            ).withErrorHandling(),
            client = this@MessageApiClientImpl
        )
            .withDispatcher(dispatcher)
    }

    /**
     * Forwarded without withDispatcher, so the connection flow runs in the collector's own
     * context.
     */
    override fun initSocket(app: Application): Flow<Unit> {
        return webSocketController.connect(app)
    }

    override fun disconnect(): Boolean {
        return webSocketController.disconnect()
    }

    /**
     * Drops the Boolean that disconnect() returns.
     */
    override fun onReset() {
        webSocketController.disconnect()
    }

    /**
     * Carries messages pushed over the socket, while chat() fetches history over HTTP; like the
     * HTTP results, it is moved onto dispatcher.
     */
    override fun listenIncomingMessages(): Flow<PastMessage> {
        Timber.tag(LOCAL_TAG)
        Timber.d("MessageApiClient. listenIncomeMessage start.")
        return webSocketController.pastMessagesFlow().withDispatcher(dispatcher)
    }

    override fun listenIncomingCalls(): Flow<IncomingCallVoiceMessage> {
        return webSocketController.incomingCallVoiceMessagesFlow()
            .withDispatcher(dispatcher)
    }

    override fun listenIncomingVoiceMessages(): Flow<IncomingVoiceMessage> {
        return webSocketController.incomingVoiceMessagesFlow()
            .withDispatcher(dispatcher)
    }

    override fun listenUpdatedMessages(): Flow<UpdatedMessage> {
        return webSocketController.updatedMessagesFlow()
            .withDispatcher(dispatcher)
    }

    /**
     * Emits the values of the controller's points flow unchanged, on dispatcher.
     */
    override fun getUnreadCount(): Flow<Int> {
        return webSocketController.pointsFlow()
            .withDispatcher(dispatcher)
    }


    /**
     * Unlike the listen flows above, this one is not wrapped in withDispatcher, so it runs in the
     * caller's context.
     */
    override fun isSocketConnected(): Flow<Boolean> {
        return webSocketController.sessionFlow()
    }

    // Retrofit endpoints for messages and calls
    interface MessageApiService {

        /**
         * Every endpoint returns Response<T>, so Retrofit hands back an HTTP error status as a
         * Response instead of throwing. Each endpoint also takes the full Authorization header
         * value as a parameter.
         */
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

        /**
         * Retrofit URL-encodes the messageId before placing it in {message_uuid}; the body carries
         * only the new liked flag.
         */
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

        /**
         * until and since are optional bounds passed as already formatted strings; either one left
         * null is omitted from the query.
         */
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

        /**
         * sourceLabels arrives as one comma-joined string built by ListenChatCollector, and null
         * omits the parameter.
         */
        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("messages/chats/{chat_uuid}/listening")
        suspend fun getChatListening(
            @Header("Authorization") jwtToken: String,
            @Path("chat_uuid") chatId: String,
            @Query("source_labels") sourceLabels: String?,
        ): Response<ResponseListenChat>


        /**
         * Handles until and since the same way as getChatMessages; CallListCollector formats the
         * dates with timeConverter.format2 before they reach here.
         */
        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("messages/calls/{call_uuid}")
        suspend fun getCallMessages(
            @Header("Authorization") jwtToken: String,
            @Path("call_uuid") callId: String,
            @Query("until") until: String? = null,
            @Query("since") since: String? = null,
        ): Response<List<ResponseGetCall>>
    }

//--------------------------------------------------------------------------------------------------------

    class NotifyAdViewsFlow(
        private val client: MessageApiClientImpl,
        private val source: Flow<ResponseNotifyAdViews?>,
    ) : Flow<Boolean>{
        /**
         * Each collect call wraps the downstream collector in a new NotifyAdViewsCollector and
         * collects the source into it, so nothing upstream runs until this flow is collected.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(
                NotifyAdViewsCollector(
                    messageApiClientImpl = client,
                    collector = collector,
                )
            )
        }
    }

    class NotifyAdViewsCollector(
        private val messageApiClientImpl: MessageApiClientImpl,
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<ResponseNotifyAdViews?>{
        /**
         * The log line is written for every body, null included, because it comes before the
         * check.
         */
        override suspend fun emit(value: ResponseNotifyAdViews?) {
            Timber.tag("##ApiC#Message").d("MessageApiClient. notifyAdViews.")
            // A null body ends the flow with ApiException NOT_FOUND instead of emitting false.
            if (value == null) {
                throw AirFriendException.ApiException(
                    errorCode = AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
                )
            }
            // Compared case-sensitively with "OK", the same value as STATUS_OK: "OK" emits true,
            // while "ok" or any other status emits false.
            collector.emit(value.status == "OK")
        }
    }

//--------------------------------------------------------------------------------------------------------

    class CallListFlow(
        private val client: MessageApiClientImpl,
        private val source: Flow<RequestHeader>,
        private val id: String,
        private val from: Date?,
        private val to: Date?,
    ) : Flow<Response<List<ResponseGetCall>>> {
        /**
         * Runs one getCallMessages request per header the source emits and forwards the raw
         * Response downstream.
         */
        override suspend fun collect(collector: FlowCollector<Response<List<ResponseGetCall>>>) {
            source.collect(
                CallListCollector(
                    messageApiClientImpl = client,
                    collector = collector,
                    id = id,
                    from = from,
                    to = to
                )
            )
        }

    }

    class CallListCollector(
        private val messageApiClientImpl: MessageApiClientImpl,
        private val collector: FlowCollector<Response<List<ResponseGetCall>>>,
        private val id: String,
        private val from: Date?,
        private val to: Date?,
    ) : FlowCollector<RequestHeader> {
        /**
         * from holds the caller's until date and to holds its since date; a null date stays null,
         * and Retrofit then drops that query parameter.
         */
        override suspend fun emit(value: RequestHeader) {
            collector.emit(
                messageApiClientImpl.api.getCallMessages(
                    jwtToken = value.authorization,
                    callId = id,
                    until = from?.let(messageApiClientImpl.timeConverter::format2),
                    since = to?.let(messageApiClientImpl.timeConverter::format2)
                )
            )
        }
    }

//--------------------------------------------------------------------------------------------------------
    
    class CallMessagesFlow(
        private val client: MessageApiClientImpl,
        private val source: Flow<List<ResponseGetCall>?>,
    ) : Flow<List<CallMessage>> {
        /**
         * Result stage for call(): each collect starts a new CallMessagesCollector over the
         * nullable list source.
         */
        override suspend fun collect(collector: FlowCollector<List<CallMessage>>) {
            source.collect(
                CallMessagesCollector(
                    collector = collector,
                    messageApiClientImpl = client
                )
            )
        }
    }


    class CallMessagesCollector(
        private val messageApiClientImpl: MessageApiClientImpl,
        private val collector: FlowCollector<List<CallMessage>>,
    ) : FlowCollector<List<ResponseGetCall>?> {
        /**
         * Logged before the null check, so a failed fetch still shows in the log as res = null.
         */
        override suspend fun emit(value: List<ResponseGetCall>?) {
            Timber.tag("##ApiC#Message").d("MessageApiClient. call end. res = $value")

            // Only null is an error; an empty list passes through and emits an empty list of
            // CallMessage.
            if (value == null) {
                throw AirFriendException.ApiException(
                    errorCode = AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
                )
            }
            collector.emit(
                value.map {
                    // transform, an extension on ResponseGetCall, receives the client's
                    // timeConverter; map keeps the order of the server's list.
                    it.transform(messageApiClientImpl.timeConverter)
                }
            )
        }

    }

//--------------------------------------------------------------------------------------------------------

    class NotifyCallsAdViewsRequestFlow(
        private val client: MessageApiClientImpl,
        private val source: Flow<RequestHeader>,
    ) : Flow<Response<ResponseNotifyCallsAdViews>>{
        /**
         * Request stage for notifyCallsAdViews: sends one PUT per header from the source.
         */
        override suspend fun collect(collector: FlowCollector<Response<ResponseNotifyCallsAdViews>>) {
            source.collect(
                NotifyCallsAdViewsRequestCollector(
                    collector = collector,
                    messageApiClientImpl = client
                )
            )
        }

    }

    class NotifyCallsAdViewsRequestCollector(
        private val messageApiClientImpl: MessageApiClientImpl,
        private val collector: FlowCollector<Response<ResponseNotifyCallsAdViews>>,
    ) : FlowCollector<RequestHeader> {
        /**
         * The header's authorization value is passed positionally as the single jwtToken argument,
         * and the Response is emitted unchecked.
         */
        override suspend fun emit(value: RequestHeader) {
            collector.emit(messageApiClientImpl.api.notifyCallsAdViews(value.authorization))
        }
    }

//--------------------------------------------------------------------------------------------------------

    class NotifyCallsAdViewsFlow(
        private val client: MessageApiClientImpl,
        private val source: Flow<ResponseNotifyCallsAdViews?>,
    ) : Flow<Boolean> {
        /**
         * Result stage for notifyCallsAdViews, following the same per-collect wiring as
         * NotifyAdViewsFlow.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(
                NotifyCallsAdViewsCollector(
                    collector = collector,
                    messageApiClientImpl = client
                )
            )
        }
    }

    class NotifyCallsAdViewsCollector(
        private val messageApiClientImpl: MessageApiClientImpl,
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<ResponseNotifyCallsAdViews?>{
        override suspend fun emit(value: ResponseNotifyCallsAdViews?) {
            Timber.tag("##ApiC#Message").d("MessageApiClient. notifyCallsAdViews.")
            // A null body ends the flow with ApiException NOT_FOUND rather than emitting false.
            if (value == null) {
                throw AirFriendException.ApiException(
                    errorCode = AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
                )
            }
            // Uses the same exact, case-sensitive "OK" comparison as NotifyAdViewsCollector.
            collector.emit(value.status == "OK")
        }

    }

//--------------------------------------------------------------------------------------------------------


    class CallEndFlow(
        private val client: MessageApiClientImpl,
        private val source: Flow<RequestHeader>,
        private val callId: CallId,
        private val chatId: ChatId,
    ) : Flow<Response<ResponseEndCall>> {
        /**
         * Request stage for callEnd: sends one end-call request per header from the source.
         */
        override suspend fun collect(collector: FlowCollector<Response<ResponseEndCall>>) {
            source.collect(
                CallEndCollector(
                    collector = collector,
                    callId = callId,
                    chatId = chatId,
                    messageApiClientImpl = client
                )
            )
        }

    }

    class CallEndCollector(
        private val messageApiClientImpl: MessageApiClientImpl,
        private val collector: FlowCollector<Response<ResponseEndCall>>,
        private val callId: CallId,
        private val chatId: ChatId,
    ) : FlowCollector<RequestHeader> {
        /**
         * The request body takes the raw value of each id wrapper. The Response is emitted
         * unchecked, and checking the body is left to the stages after withErrorHandling().
         */
        override suspend fun emit(value: RequestHeader) {
            collector.emit(
                messageApiClientImpl.api.endCall(
                    jwtToken = value.authorization,
                    request = RequestEndCall(
                        callId = callId.value,
                        chatId = chatId.value,
                    )
                )
            )
        }
    }

    /**
     * Converts the voice response into a Boolean; messageId is used only in the log line.
     */
    private inner class VoiceStatusCollector(
        private val collector: FlowCollector<Boolean>,
        private val messageId: String
    ) : FlowCollector<ResponseMessageVoice?> {

        override suspend fun emit(value: ResponseMessageVoice?) {
            Timber.tag("##ApiC#Message")
            Timber.d("MessageApiClient. messageId = $messageId")
            // checkNotNull runs its lambda only when value is null. The lambda throws ApiException
            // NOT_FOUND before checkNotNull can raise its own IllegalStateException, so callers
            // see the same error type as the other result stages.
            val res = checkNotNull(value) {
                throw ApiException(ApiErrorCode.NOT_FOUND)
            }
            // true only for a status of exactly "OK".
            collector.emit(res.status == STATUS_OK)
        }
    }

    private inner class VoiceStatusFlow(
        private val messageId: String,
        private val source: Flow<ResponseMessageVoice?>,
    ) : Flow<Boolean> {

        /**
         * Each collect starts a new VoiceStatusCollector, so the voice request behind source runs
         * once per collection.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(VoiceStatusCollector(collector, messageId))
        }
    }


    /**
     * Declared as a nested class rather than inner, since the conversion needs nothing from the
     * client.
     */
    private class LikeStatusCollector(
        private val collector: FlowCollector<LikeStatus>
    ) : FlowCollector<ResponseLikeMessage?> {

        override suspend fun emit(value: ResponseLikeMessage?) {
            Timber.tag("##ApiC#Message")
            Timber.d("MessageApiClient. like end. res = $value")
            // Follows the same checkNotNull pattern as VoiceStatusCollector: a null body raises
            // ApiException NOT_FOUND.
            val res = checkNotNull(value) {
                throw ApiException(ApiErrorCode.NOT_FOUND)
            }
            // valueOf matches the status string exactly against the enum constant names, so an
            // unknown or differently cased status throws IllegalArgumentException instead of
            // emitting.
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

    /**
     * An inner class, so it calls the enclosing client's api directly instead of holding a client
     * reference like the nested collectors do.
     */
    private inner class LikeMessageCollector(
        private val collector: FlowCollector<Response<ResponseLikeMessage>>,
        private val messageId: String,
        private val liked: Boolean
    ) : FlowCollector<BaseApiClient2.RequestHeader> {

        override suspend fun emit(value: BaseApiClient2.RequestHeader) {

            // Wraps the liked flag in RequestMessageUpdate and PUTs it to the message's likes
            // path; the raw Response goes downstream unchecked.
            val res = api.likeMessage(
                jwtToken = value.authorization,
                messageId = messageId,
                request = RequestMessageUpdate(
                    isLiked = liked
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

        /**
         * Request stage of like(): each collect wires a new LikeMessageCollector to the header
         * source.
         */
        override suspend fun collect(collector: FlowCollector<Response<ResponseLikeMessage>>) {
            source.collect(LikeMessageCollector(collector, messageId, liked))
        }
    }


    private inner class VoiceCollector(
        private val collector: FlowCollector<Response<ResponseMessageVoice>>,
        private val messageId: String,
    ) : FlowCollector<BaseApiClient2.RequestHeader> {

        override suspend fun emit(value: BaseApiClient2.RequestHeader) {

            // Issues one GET on the message's voices path per header, using the enclosing client's
            // api.
            val res = api.getMessageVoice(
                jwtToken = value.authorization,
                messageId = messageId
            )

            collector.emit(res)

        }
    }

    private inner class VoiceFlow(
        private val messageId: String,
        private val source: Flow<BaseApiClient2.RequestHeader>
    ) : Flow<Response<ResponseMessageVoice>> {

        /**
         * Request stage of fetchMessageVoice: each collect wires a new VoiceCollector to the
         * header source.
         */
        override suspend fun collect(collector: FlowCollector<Response<ResponseMessageVoice>>) {
            source.collect(
                VoiceCollector(
                    collector = collector,
                    messageId = messageId
                )
            )
        }
    }


    private inner class DeleteResultCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<ResponseMessageDelete?> {

        override suspend fun emit(value: ResponseMessageDelete?) {
            Timber.tag("##ApiC#Message")
            Timber.d("MessageApiClient. delete end. res = $value")
            // An elvis form of the null rule the other result stages use: null becomes
            // ApiException NOT_FOUND.
            val res = value ?: throw ApiException(ApiErrorCode.NOT_FOUND)
            // Emits true only when the status is exactly "OK"; otherwise it emits false.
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
            // DeleteMessageCollector receives the enclosing client explicitly, followed by the
            // message id and the downstream collector, in that order.
            source.collect(DeleteMessageCollector(this@MessageApiClientImpl, messageId, collector))
        }
    }

    companion object {

        /**
         * The voice and delete collectors compare against this constant, while
         * NotifyAdViewsCollector and NotifyCallsAdViewsCollector use the same string as a literal.
         */
        private const val STATUS_OK = "OK"
    }

    private inner class ListenChatCollector(
        private val collector: FlowCollector<Response<ResponseListenChat>>,
        private val chatId: ChatId?,
        private val list: List<*>?
    ) : FlowCollector<BaseApiClient2.RequestHeader> {

        /**
         * Checks the socket first, then picks the chat to listen to, then calls getChatListening
         * once per header.
         */
        override suspend fun emit(value: BaseApiClient2.RequestHeader) {

            // Without a chat id the last requested chat is listened to
            val chatId = when {
                // The request is refused whenever the socket is down, even when a valid chat id is
                // given. The requested id, null included, is stored in currentChatId first, so a
                // later request without an id can fall back to it.
                webSocketController.isConnected().not() -> {
                    currentChatId = this.chatId
                    throw WebSocketError(webSocketController.canRetry())
                }
                // this.chatId is a private val, so an explicit id always wins over the remembered
                // one.
                this.chatId != null -> this.chatId
                // currentChatId is a mutable property and cannot be smart-cast, which is why the
                // !! after the when is needed to get a non-null ChatId.
                currentChatId != null -> currentChatId
                else -> throw AppException("not_found", null)
            }!!

            // A list of "a" and "b" is sent as source_labels=a,b, and a null list sends no
            // parameter.
            val res = api.getChatListening(
                jwtToken = value.authorization,
                chatId = chatId.value,
                sourceLabels = list?.joinToString(",")
            ) ?: throw AppException("not_found", null)

            // The Response is forwarded unchecked, and withErrorHandling() and ListenChatFlow2
            // deal with its body.
            collector.emit(res)

        }
    }

    private inner class ListenChatFlow(
        private val source: Flow<BaseApiClient2.RequestHeader>,
        private val chatId: ChatId?,
        private val list: List<*>?
    ) : Flow<Response<ResponseListenChat>> {

        /**
         * Request stage of listen(): each collect starts a new ListenChatCollector, so the socket
         * check runs again on every collection.
         */
        override suspend fun collect(collector: FlowCollector<Response<ResponseListenChat>>) {
            source.collect(ListenChatCollector(collector, chatId, list))
        }
    }

}
