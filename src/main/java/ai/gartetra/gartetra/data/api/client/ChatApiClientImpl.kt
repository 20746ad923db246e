/*
 * Turns chat operations into cold Kotlin flows that call a Retrofit chat API. Every public method
 * chains the same stages: createFlow supplies request headers carrying a token, a request flow
 * makes an HTTP call per header and emits the raw Retrofit Response, withErrorHandling turns that
 * into a flow of nullable bodies, and a result flow maps each body to domain values. Nothing runs
 * until the returned flow is collected, and flowOn moves all upstream stages onto the injected
 * dispatcher. The result flows defined in this class throw an ApiException with NOT_FOUND when a
 * body arrives as null.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestChatCreate
import ai.gartetra.gartetra.data.api.request.RequestChatProfileUpdateCommand
import ai.gartetra.gartetra.data.api.response.chat.ResponseChatList
import ai.gartetra.gartetra.data.api.response.chat.create.ResponseCreateChat
import ai.gartetra.gartetra.data.api.response.chat.fetch.ResponseGetChat
import ai.gartetra.gartetra.data.api.response.chat.leave.ResponseLeaveChat
import ai.gartetra.gartetra.data.api.response.chat.update.ResponseChatUpdate
import ai.gartetra.gartetra.domain.model.OfficialAccountType
import ai.gartetra.gartetra.domain.model.chat.Chat
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import ai.gartetra.gartetra.domain.model.chat.ChatProfileUpdateCommand
import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import app.datastore.GartetraDataStore
import timber.log.Timber
import app.compat.ImageEncoder
import app.compat.JsonCodec
import app.compat.TimeConverter
import java.util.Date
import ai.gartetra.gartetra.data.api.response.chat.transform
import exception.AirFriendException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog
import ai.gartetra.gartetra.data.api.response.chat.create.transform

/**
 * チャットに関連するRESTクライアントの実装クラスです。
 */
class ChatApiClientImpl(
    jsonConverter: JsonCodec,
    val timeConverter: TimeConverter,
    dataStore: GartetraDataStore,
    private val context: Context,
    private val coroutineDispatcher: CoroutineDispatcher,
    retrofit: Retrofit,
) : BaseApiClient2(dataStore, jsonConverter), ChatApiClient {

    /**
     * Built once per client from the injected Retrofit instance; the nested flow classes reach it
     * through their client reference, so it cannot be private.
     */
    val api: ChatApi = retrofit.create(ChatApi::class.java)

    /**
     * Loads one chat by id: GetChatFlow sends GET chats/{chat_uuid} with the id's raw value, and
     * GetChatFlow2 maps the resulting body.
     */
    override suspend fun getChatProfile(chatId: ChatId): Flow<ChatProfile> {
        // Timber.tag only applies to the next log call on this thread, so it must stay directly
        // before Timber.d.
        Timber.tag("##ApiC#Chat")
        Timber.d("ChatApiClient.getChat start. chatId = $chatId")

        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(
            GetChatFlow(tokenFlow, chatId, this),
        )
        return GetChatFlow2(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    /**
     * FetchChatListFlow formats until and calls chats/in-chat-members; ChatListResultFlow
     * transforms every entry into a Chat.
     */
    override suspend fun getChats(until: Date?): Flow<List<Chat>> {
        Timber.tag("##ApiC#Chat")
        Timber.d("ChatApiClient.fetchChatList start. until = $until")

        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(
            FetchChatListFlow(tokenFlow, until, this),
        )
        return ChatListResultFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    /**
     * Same chain with both bounds handed to GetGroupFlow in since-then-until order, the reverse of
     * this method's parameters; either bound may be null.
     */
    override suspend fun getChatsBetween(until: Date?, since: Date?): Flow<List<Chat>> {
        Timber.tag("##ApiC#Chat")
        Timber.d("ChatApiClient.getGroup start. until = $until since = $since")

        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(
            GetGroupFlow(tokenFlow, this, since, until),
        )
        return GetGroupChatsFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    /**
     * Same chain as getChatsBetween, but through GetMutedFlow and MutedChatsFlow; since and until
     * are passed in that order.
     */
    override suspend fun getChatsInRange(until: Date?, since: Date?): Flow<List<Chat>> {
        Timber.tag("##ApiC#Chat")
        Timber.d("ChatApiClient.getMuted start. until = $until since = $since")

        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(
            GetMutedFlow(tokenFlow, this, since, until),
        )
        return MutedChatsFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    /**
     * Same chain through GetHiddenFlow and GetRalneDorFlow, with since before until.
     */
    override suspend fun getChatHistory(until: Date?, since: Date?): Flow<List<Chat>> {
        Timber.tag("##ApiC#Chat")
        Timber.d("ChatApiClient.getHidden start. until = $until since = $since")

        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(
            GetHiddenFlow(tokenFlow, this, since, until),
        )
        return GetRalneDorFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    /**
     * Only the chat's type name and member ids reach the POST body (see CreateChatFlow); the
     * emitted Boolean is true only when the server status is exactly "OK".
     */
    override suspend fun updateChat(chat: Chat): Flow<Pair<Boolean, Chat>> {
        Timber.tag("##ApiC#Chat")
        Timber.d("ChatApiClient. createChat start. chat = $chat")

        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(
            CreateChatFlow(tokenFlow, chat, this),
        )
        return CreateChatResultFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    override suspend fun updateChatProfile(command: ChatProfileUpdateCommand): Flow<Boolean> {
        Timber.tag("##ApiC#Chat")
        Timber.d("ChatApiClient.updateChat start. command = $command")

        // Encoding runs immediately, on the caller's context and before any flow exists, so flowOn
        // does not move it and it happens even if the returned flow is never collected. The icon
        // is passed 256.0 and the wallpaper null as the third argument.
        val iconUrl = ImageEncoder.getImageString(context, command.iconData, 256.0)
        val backgroundUrl = ImageEncoder.getImageString(context, command.wallPaperData, null)

        // Mute, hide and both response-time values are copied from the command unchanged; only the
        // two images are transformed.
        val request = RequestChatProfileUpdateCommand(
            name = command.name,
            image = iconUrl,
            wallpaper = backgroundUrl,
            muteChat = command.isMute,
            hideChat = command.isHidden,
            minResponseTime = command.minResponseTimeInSec,
            maxResponseTime = command.maxResponseTimeInSec,
        )

        val tokenFlow = createFlow()
        // UpdateChatFlow2 receives both the original command and the prebuilt request body.
        val responseFlow = withErrorHandling(
            UpdateChatFlow2(tokenFlow, this, command, request),
        )
        return UpdateChatFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    /**
     * Sends the chat id through LeaveChatResponseFlow and reports success as a Boolean via
     * LeaveChatResultFlow.
     */
    override suspend fun deleteChat(chatId: ChatId): Flow<Boolean> {
        Timber.tag("##ApiC#Chat")
        Timber.d("ChatApiClient.leave start. chatId = $chatId")

        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(
            LeaveChatResponseFlow(tokenFlow, this, chatId),
        )
        return LeaveChatResultFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    /**
     * Unlike the other operations, this one writes no start log.
     */
    override suspend fun getOfficialChatProfile(accountType: OfficialAccountType): Flow<ChatProfile> {
        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(
            OfficialChatFlow(tokenFlow, this, accountType),
        )
        return OfficialChatProfileFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    /**
     * チャットに関するRESTインターフェースです。
     */
    interface ChatApi {

        /**
         * Each call sends the token exactly as given in the Authorization header; the request
         * flows take it from RequestHeader.token.
         */
        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("chats")
        suspend fun postCreateChat(
            @Header("Authorization") jwtToken: String,
            @Body param: RequestChatCreate,
        ): Response<ResponseCreateChat>

        @GET("chats/{chat_uuid}")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchChatDetail(
            @Header("Authorization") jwtToken: String,
            @Path("chat_uuid") chatId: String,
        ): Response<ResponseGetChat>

        /**
         * Retrofit leaves out a query parameter whose value is null, so a null since or until
         * simply drops that bound.
         */
        @GET("chats/muted")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchMutedChats(
            @Header("Authorization") jwtToken: String,
            @Query("since") since: String?,
            @Query("until") until: String?,
        ): Response<List<ResponseChatList>>

        @GET("chats/hidden")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchRalneDor(
            @Header("Authorization") jwtToken: String,
            @Query("since") since: String?,
            @Query("until") until: String?,
        ): Response<List<ResponseChatList>>

        @PUT("chats/{chat_uuid}/leave")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun putLeaveChat(
            @Header("Authorization") jwtToken: String,
            @Path("chat_uuid") chatId: String,
        ): Response<ResponseLeaveChat>

        @PUT("chats/{chat_uuid}")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun putUpdateChat(
            @Header("Authorization") jwtToken: String,
            @Path("chat_uuid") chatId: String,
            @Body param: RequestChatProfileUpdateCommand,
        ): Response<ResponseChatUpdate>

        /**
         * Accepts only an until bound; there is no since parameter for this endpoint.
         */
        @GET("chats/in-chat-members")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchInChatMembers(
            @Header("Authorization") jwtToken: String,
            @Query("until") until: String?,
        ): Response<List<ResponseChatList>>

        @GET("chats/in-group-chat-members")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchInGroupChatMembers(
            @Header("Authorization") jwtToken: String,
            @Query("since") since: String?,
            @Query("until") until: String?,
        ): Response<List<ResponseChatList>>

        /**
         * The account type arrives as a string path segment, so its format is fixed by the caller.
         */
        @GET("chats/official/{account_type}")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchOfficialChat(
            @Header("Authorization") jwtToken: String,
            @Path("account_type") accountType: String,
        ): Response<ResponseGetChat>
    }

    /**
     * Request stage for chat creation: for every header the source emits, it sends one POST and
     * forwards the Response unchanged.
     */
    class CreateChatFlow(
        private val source: Flow<BaseApiClient2.RequestHeader>, private val chat: Chat,
        private val client: ChatApiClientImpl
    ) : Flow<Response<ResponseCreateChat>> {
        override suspend fun collect(
            collector: FlowCollector<Response<ResponseCreateChat>>
        ) {
            source.collect(object : FlowCollector<BaseApiClient2.RequestHeader> {
                override suspend fun emit(value: BaseApiClient2.RequestHeader) {
                    // The body is rebuilt on every emission; the type goes by its enum name and
                    // member ids are unwrapped to raw values, keeping list order.
                    val c = RequestChatCreate(chat.type.name, chat.memberIds.map { it.value })
                    val res = client.api.postCreateChat(value.token, c)
                    // A suspend Retrofit call returning Response does not throw on HTTP error
                    // codes, so error statuses flow on to withErrorHandling.
                    collector.emit(res)
                }
            })
        }
    }

    /**
     * Result stage for chat creation, turning each body into a success flag paired with the
     * returned Chat.
     */
    class CreateChatResultFlow(
        private val source: Flow<ResponseCreateChat?>, private val client: ChatApiClientImpl
    ) : Flow<Pair<Boolean, Chat>> {
        override suspend fun collect(collector: FlowCollector<Pair<Boolean, Chat>>) {
            source.collect(object : FlowCollector<ResponseCreateChat?> {
                override suspend fun emit(value: ResponseCreateChat?) {
                    AppLog.tag("##ApiC#Chat")
                    AppLog.d("ChatApiClient.createChat end. res = $value")
                    // A null body ends collection with NOT_FOUND instead of emitting a value.
                    if (value == null) {
                        throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
                    }
                    // transform can also return null, which is treated the same as a missing body.
                    val t = value.transform(
                        client.timeConverter
                    ) ?: throw AirFriendException.ApiException(
                        AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
                    )
                    // The flag compares the first element of the pair with "OK": ("OK", chat)
                    // emits (true, chat), while any other string, such as "ERROR", emits (false,
                    // chat) but still carries the chat.
                    collector.emit((t.first == "OK") to t.second)
                }
            })
        }

    }

    /**
     * Request stage for the chat list, calling chats/in-chat-members once per header with an
     * optional until bound.
     */
    class FetchChatListFlow(
        private val source: Flow<BaseApiClient2.RequestHeader>, private val date: Date?,
        private val client: ChatApiClientImpl
    ) : Flow<Response<List<ResponseChatList>>> {
        override suspend fun collect(collector: FlowCollector<Response<List<ResponseChatList>>>) {
            source.collect(object : FlowCollector<BaseApiClient2.RequestHeader> {
                override suspend fun emit(value: BaseApiClient2.RequestHeader) {
                    // A null date stays null and the until parameter is omitted; a non-null date
                    // is formatted with the shared timeConverter.
                    val str = date?.let { client.timeConverter.format(it) }
                    val res = client.api.fetchInChatMembers(value.token, str)
                    collector.emit(res)
                }
            })
        }
    }

    /**
     * Result stage for chat lists, mapping each response entry to a Chat with the client's
     * timeConverter.
     */
    class ChatListResultFlow(
        private val source: Flow<List<ResponseChatList>?>, private val client: ChatApiClientImpl
    ) : Flow<List<Chat>> {
        override suspend fun collect(collector: FlowCollector<List<Chat>>) {
            source.collect(object : FlowCollector<List<ResponseChatList>?> {
                override suspend fun emit(value: List<ResponseChatList>?) {
                    AppLog.tag("##ApiC#Chat")
                    AppLog.d("ChatApiClient.fetchChatList end. res = $value")
                    // Only a null list throws; an empty list passes through and emits an empty
                    // list.
                    if (value == null) {
                        throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
                    }
                    // Order of the server list is kept, one Chat per entry.
                    val thatList = value.map {
                        it.transform(client.timeConverter)
                    }
                    collector.emit(thatList)
                }
            })
        }
    }

    /**
     * Result stage for profile updates, reducing the body to whether its status is "OK".
     */
    class UpdateChatFlow(private val source: Flow<ResponseChatUpdate?>, private val client: ChatApiClientImpl) :
        Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(object : FlowCollector<ResponseChatUpdate?> {
                override suspend fun emit(value: ResponseChatUpdate?) {
                    AppLog.tag("##ApiC#Chat")
                    AppLog.d("ChatApiClient.updateChat end. res = $value")
                    // A null body throws NOT_FOUND, so false is emitted only for a non-null body
                    // whose status differs from "OK".
                    if (value == null) {
                        throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
                    }
                    collector.emit(value.status == "OK")
                }
            })
        }
    }

    /**
     * Request stage for a single chat, sending GET chats/{chat_uuid} once for every header the
     * source emits.
     */
    class GetChatFlow(
        private val source: Flow<BaseApiClient2.RequestHeader>,
        private val chatId: ChatId,
        private val client: ChatApiClientImpl
    ) : Flow<Response<ResponseGetChat>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseGetChat>>) {
            source.collect(object : FlowCollector<BaseApiClient2.RequestHeader> {
                override suspend fun emit(value: BaseApiClient2.RequestHeader) {
                    // The ChatId is unwrapped to its raw value for the path segment.
                    val chatResp = client.api.fetchChatDetail(value.token, chatId.value)
                    collector.emit(chatResp)
                }
            })
        }
    }
}
