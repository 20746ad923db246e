package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestAIProfileCreate
import ai.gartetra.gartetra.data.api.request.RequestChatCreate
import ai.gartetra.gartetra.data.api.request.RequestChatProfileCreate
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
import kotlinx.coroutines.flow.map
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

/**
 * チャットに関連するRESTクライアントの実装クラスです。
 */
internal class ChatApiClientImpl(
    jsonConverter: JsonCodec,
    private val timeConverter: TimeConverter,
    dataStore: GartetraDataStore,
    private val context: Context,
    private val coroutineDispatcher: CoroutineDispatcher,
    retrofit: Retrofit,
) : BaseApiClient2(dataStore, jsonConverter), ChatApiClient {

    private val api: ChatApi = retrofit.create(ChatApi::class.java)

    override suspend fun getChat(chatId: ChatId): Flow<ChatProfile> {
        Timber.tag("##ApiC#Chat")
        Timber.d("ChatApiClient.getChat start. chatId = $chatId")

        val tokenFlow = jwtTokenFlow()
        val responseFlow = handleApiResponse(
            tokenFlow.map { jwtToken -> api.fetchChatDetail(jwtToken, chatId.value) },
        )
        return responseFlow.map { response -> response.toDomain(timeConverter) }
            .flowOn(coroutineDispatcher)
    }

    override suspend fun fetchChatList(until: Date): Flow<List<Chat>> {
        Timber.tag("##ApiC#Chat")
        Timber.d("ChatApiClient.fetchChatList start. until = $until")

        val tokenFlow = jwtTokenFlow()
        val responseFlow = handleApiResponse(
            tokenFlow.map { jwtToken -> api.fetchInChatMembers(jwtToken, timeConverter.convert(until)) },
        )
        return responseFlow.map { response -> response.map { it.toDomain(timeConverter) } }
            .flowOn(coroutineDispatcher)
    }

    override suspend fun getGroup(until: Date, since: Date): Flow<List<Chat>> {
        Timber.tag("##ApiC#Chat")
        Timber.d("ChatApiClient.getGroup start. until = $until since = $since")

        val tokenFlow = jwtTokenFlow()
        val responseFlow = handleApiResponse(
            tokenFlow.map { jwtToken ->
                api.fetchInGroupChatMembers(
                    jwtToken,
                    timeConverter.convert(since),
                    timeConverter.convert(until),
                )
            },
        )
        return responseFlow.map { response -> response.map { it.toDomain(timeConverter) } }
            .flowOn(coroutineDispatcher)
    }

    override suspend fun getMuted(until: Date, since: Date): Flow<List<Chat>> {
        Timber.tag("##ApiC#Chat")
        Timber.d("ChatApiClient.getMuted start. until = $until since = $since")

        val tokenFlow = jwtTokenFlow()
        val responseFlow = handleApiResponse(
            tokenFlow.map { jwtToken ->
                api.fetchMutedChats(
                    jwtToken,
                    timeConverter.convert(since),
                    timeConverter.convert(until),
                )
            },
        )
        return responseFlow.map { response -> response.map { it.toDomain(timeConverter) } }
            .flowOn(coroutineDispatcher)
    }

    override suspend fun getHidden(until: Date, since: Date): Flow<List<Chat>> {
        Timber.tag("##ApiC#Chat")
        Timber.d("ChatApiClient.getHidden start. until = $until since = $since")

        val tokenFlow = jwtTokenFlow()
        val responseFlow = handleApiResponse(
            tokenFlow.map { jwtToken ->
                api.fetchRalneDor(
                    jwtToken,
                    timeConverter.convert(since),
                    timeConverter.convert(until),
                )
            },
        )
        return responseFlow.map { response -> response.map { it.toDomain(timeConverter) } }
            .flowOn(coroutineDispatcher)
    }

    override suspend fun createChat(chat: Chat): Flow<Pair<Boolean, Chat>> {
        Timber.tag("##ApiC#Chat")
        Timber.d("ChatApiClient. createChat start. chat = $chat")

        val tokenFlow = jwtTokenFlow()
        val responseFlow = handleApiResponse(
            tokenFlow.map { jwtToken ->
                val request = RequestChatCreate(
                    id = chat.id,
                    profile = RequestChatProfileCreate(
                        name = chat.name,
                        minResponseTimeInSec = chat.minResponseTimeInSec,
                        maxResponseTimeInSec = chat.maxResponseTimeInSec,
                    ),
                    aiProfiles = chat.aiMembers.map {
                        RequestAIProfileCreate(
                            name = it.name,
                            systemPrompt = it.systemPrompt,
                            iconUrl = it.iconUrl,
                        )
                    },
                )
                api.postCreateChat(jwtToken, request)
            },
        )
        return responseFlow.map { response -> response.toDomain(timeConverter) }
            .flowOn(coroutineDispatcher)
    }

    override suspend fun update(command: ChatProfileUpdateCommand): Flow<Boolean> {
        Timber.tag("##ApiC#Chat")
        Timber.d("ChatApiClient.updateChat start. command = $command")

        val iconUrl = ImageEncoder.encode(context, command.iconData, 256.0)
        val backgroundUrl = ImageEncoder.encode(context, command.wallPaperData, null)

        val request = RequestChatProfileUpdateCommand(
            name = command.name,
            iconUrl = iconUrl,
            backgroundUrl = backgroundUrl,
            isMute = command.isMute,
            isHidden = command.isHidden,
            minResponseTimeInSec = command.minResponseTimeInSec,
            maxResponseTimeInSec = command.maxResponseTimeInSec,
        )

        val tokenFlow = jwtTokenFlow()
        val responseFlow = handleApiResponse(
            tokenFlow.map { jwtToken -> api.putUpdateChat(jwtToken, command.chatId.value, request) },
        )
        return responseFlow.map { true }
            .flowOn(coroutineDispatcher)
    }

    override suspend fun leave(chatId: ChatId): Flow<Boolean> {
        Timber.tag("##ApiC#Chat")
        Timber.d("ChatApiClient.leave start. chatId = $chatId")

        val tokenFlow = jwtTokenFlow()
        val responseFlow = handleApiResponse(
            tokenFlow.map { jwtToken -> api.putLeaveChat(jwtToken, chatId.value) },
        )
        return responseFlow.map { true }
            .flowOn(coroutineDispatcher)
    }

    override suspend fun getOfficialChat(accountType: OfficialAccountType): Flow<ChatProfile> {
        val tokenFlow = jwtTokenFlow()
        val responseFlow = handleApiResponse(
            tokenFlow.map { jwtToken -> api.fetchOfficialChat(jwtToken, accountType.name.lowercase()) },
        )
        return responseFlow.map { response -> response.toDomain(timeConverter) }
            .flowOn(coroutineDispatcher)
    }

    /**
     * チャットに関するRESTインターフェースです。
     */
    interface ChatApi {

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

        @GET("chats/muted")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchMutedChats(
            @Header("Authorization") jwtToken: String,
            @Query("since") since: String,
            @Query("until") until: String,
        ): Response<List<ResponseChatList>>

        @GET("chats/hidden")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchRalneDor(
            @Header("Authorization") jwtToken: String,
            @Query("since") since: String,
            @Query("until") until: String,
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

        @GET("chats/in-chat-members")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchInChatMembers(
            @Header("Authorization") jwtToken: String,
            @Query("until") until: String,
        ): Response<List<ResponseChatList>>

        @GET("chats/in-group-chat-members")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchInGroupChatMembers(
            @Header("Authorization") jwtToken: String,
            @Query("since") since: String,
            @Query("until") until: String,
        ): Response<List<ResponseChatList>>

        @GET("chats/official/{account_type}")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchOfficialChat(
            @Header("Authorization") jwtToken: String,
            @Path("account_type") accountType: String,
        ): Response<ResponseGetChat>
    }
}
