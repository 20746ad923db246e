/*
 * Implements the AI data client by turning each HTTP operation into a chain of cold flows. The
 * base client's token flow feeds a request flow, whose collector calls a Retrofit endpoint with
 * each emitted authorization value. The raw Response then passes through withErrorHandling, which
 * hands nullable bodies to a result flow. That result flow logs the body, throws ApiException
 * NOT_FOUND when the body or its mapping is null, and otherwise emits a domain value. flowOn moves
 * the whole chain onto the injected dispatcher, while live AI data and connection state come
 * straight from the WebSocketController.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestDataCreate
import ai.gartetra.gartetra.data.api.request.data.RequestDataLike
import ai.gartetra.gartetra.data.api.response.data.comment.ResponseDataComment
import ai.gartetra.gartetra.data.api.response.data.comment.ResponseUserComment
import ai.gartetra.gartetra.data.api.response.data.create.ResponseDataCreate
import ai.gartetra.gartetra.data.api.response.data.like.ResponseDataLike
import ai.gartetra.gartetra.data.api.response.data.like.ResponseDeleteData
import ai.gartetra.gartetra.data.api.response.data.like.ResponseLikedUser
import ai.gartetra.gartetra.data.api.response.data.search.ResponseSearchData
import ai.gartetra.gartetra.data.api.response.data.voice.ResponseGetVoice
import ai.gartetra.gartetra.data.api.response.datalist.ai.ResponseAiTeacherList
import ai.gartetra.gartetra.data.api.response.datalist.like.ResponseUserLiked
import ai.gartetra.gartetra.data.api.response.datalist.teacher.ResponseTeacherDataList
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.ai.AIDataId
import ai.gartetra.gartetra.domain.model.aidata.PagingId
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.domain.model.comment.AIDataComment
import ai.gartetra.gartetra.domain.model.user.User
import app.compat.JsonCodec
import app.compat.TimeConverter
import app.datastore.GartetraDataStore
import logging.AppLog
import app.websocket.WebSocketController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Retrofit
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import android.app.Application
import android.content.Context
import android.net.Uri
import java.util.Date
import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader
import ai.gartetra.gartetra.data.api.response.data.search.transform
import exception.AirFriendException
import app.compat.ImageEncoder
import kotlinx.coroutines.flow.FlowCollector
import ai.gartetra.gartetra.data.api.response.data.like.transform as transformLikedUser
import ai.gartetra.gartetra.data.api.response.datalist.teacher.transform as transformTeacherDataList

/**
 * [AiDataApiClient] のレスポンス型変換を具体的に実装するクラス。
 *
 * @property dataApi  生成AI関係のAPI
 * @property timeConverter  日時を取り扱うためのコンバーター
 */
class DataApiClientImpl(
    val context: Context,
    val coroutineDispatcher: CoroutineDispatcher,
    val webSocketController: WebSocketController,
    val timeConverter: TimeConverter,
    dataStore: GartetraDataStore,
    jsonConverter: JsonCodec,
    retrofit: Retrofit,
) : BaseApiClient2(dataStore, jsonConverter), AiDataApiClient {

    /**
     * Retrofit builds this implementation from the annotations on DataApi, so every endpoint
     * resolves against the base URL and converters configured on the injected retrofit instance.
     * The nested request collectors reach the network only through this field, which they read as
     * client.dataApi.
     */
    val dataApi: DataApi = retrofit.create(DataApi::class.java)

    /**
     * Pushed AI data arrives over the WebSocket rather than HTTP, so this flow skips the token,
     * request and error-handling chain that every suspend method below builds.
     */
    override fun observeLatestAiData(): Flow<AIData> =
        webSocketController.voiceDataFlow()

    // Each request maps the access token flow to the API call, then passes it through the base error handling.
    override suspend fun setLikeAiData(
        dataId: String,
        isLike: Boolean,
    ): Flow<Boolean> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataApiClient.like start. dataId = $dataId isLike = $isLike")
        // createFlow comes from BaseApiClient2 and yields RequestHeader values whose authorization
        // string each request collector sends as the Authorization header. The returned Flow is
        // cold, so nothing is sent until the caller collects the result.
        val tokenFlow = createFlow()
        // withErrorHandling receives the flow of raw Retrofit responses and produces the nullable
        // ResponseDataLike flow that LikeDataFlow expects. That nullability is why every result
        // collector in this class checks for null first.
        val responseFlow = withErrorHandling(LikeDataFlow2(tokenFlow, isLike, this, dataId))
        // flowOn changes the context of everything upstream of it. The token lookup, the HTTP call
        // and the status mapping all run on coroutineDispatcher, while the caller receives values
        // in its own context.
        return LikeDataFlow(responseFlow)
            .flowOn(coroutineDispatcher)
    }

    /**
     * Follows the same token, request, error-handling and result chain as setLikeAiData. The
     * request flow here is DeleteDataFlow, which issues DELETE data/{data_uuid} for dataId with
     * the emitted authorization.
     */
    override suspend fun deleteAiData(dataId: String): Flow<Boolean> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataApiClient.delete start. dataId = $dataId ")

        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(DeleteDataFlow(this, dataId, tokenFlow))
        return DeleteDataFlow2(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    /**
     * The request flow here is CreateDataFlow, which posts a RequestDataCreate built from
     * message.id, newText and the encoded newImage. CreateResultFlow then emits (status == "OK",
     * dataUuid), so the caller gets both the success flag and the new record's id.
     */
    override suspend fun sendMessageWithImage(
        message: MessageModel,
        newText: String?,
        newImage: Uri?,
    ): Flow<Pair<Boolean, String?>> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataApiClient.create start. message = $message newText = $newText newImage = $newImage")

        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(CreateDataFlow(tokenFlow, message, newText, this, newImage))
        return CreateResultFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    /**
     * Builds the usual chain for a single record looked up by aiDataId, ending in a flow of
     * AIData. The log tag says DataListApiClient, so searching logs for this call needs that name.
     */
    override suspend fun getAiDataById(aiDataId: String): Flow<AIData> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataListApiClient.fetchAiData start. aiDataId = $aiDataId")

        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(FetchTeacherDataFlow(this, aiDataId, tokenFlow))
        return FetchAiDataFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    /**
     * Fetches comments on dataId older than until. The result pairs a String with the comment
     * list, and dataId is handed to the mapping flow as well as to the request.
     */
    override suspend fun getAiDataComments(
        dataId: String,
        until: Date,
    ): Flow<Pair<String, List<AIDataComment>>> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataApiClient.get fetchDataComments start. dataId = $dataId")

        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(FetchCommentsFlow(tokenFlow, this, dataId, until))
        return FetchCommentsMapFlow(this, dataId, responseFlow)
            .flowOn(coroutineDispatcher)
    }

    /**
     * Lists data shared by one AI and one teacher before until. The aiId and teacherId values are
     * AccountId wrappers, not raw strings.
     */
    override suspend fun getAiTeacherDataList(
        aiId: AccountId,
        teacherId: AccountId,
        until: Date,
    ): Flow<List<AIData>> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataListApiClient.getAiTeacherDataList. aiId = $aiId teacherId = $teacherId until = $until")

        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(AiTeacherListFlow(tokenFlow, this, aiId, teacherId, until))
        return AiDataListFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    override fun onReset() {
        webSocketController.isConnected()
    }

    /**
     * Connection state is read directly from the socket session flow, with no HTTP or token step.
     */
    override fun observeConnection(): Flow<Boolean> =
        webSocketController.sessionFlow()

    /**
     * Delegates to WebSocketController.connect with the application and returns its Flow<Unit>
     * unchanged.
     */
    override fun initialize(application: Application): Flow<Unit> =
        webSocketController.connect(application)

    override fun isConnected(): Boolean =
        webSocketController.isConnected()

    /**
     * The voice request uses an AIDataId. VoiceStatusFlow reduces the response to a single
     * Boolean: true only when the body's status is exactly "OK", and NOT_FOUND when the body is
     * null.
     */
    override suspend fun fetchDataVoice(dataId: AIDataId): Flow<Boolean> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataApiClient.getDataVoice start. dataId = $dataId")

        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(GetVoiceFlow(tokenFlow, this, dataId))
        return VoiceStatusFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    /**
     * Search returns the matched AIData together with a PagingId. The uuid argument is sent as the
     * temp_uuid query, so a null uuid leaves that query off the request.
     */
    override suspend fun searchAiData(
        aiId: String,
        searchText: String,
        uuid: String?,
    ): Flow<Pair<List<AIData>, PagingId>> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataApiClient.searchAiData. accountId = $aiId searchText = $searchText tempId = $uuid")

        val tokenFlow = createFlow()
        // SearchAiDataFlow takes its arguments by position. aiId fills the field named keyword,
        // which becomes the ai_uuid path segment. searchText fills type and becomes search_text,
        // and uuid fills pagingId and becomes temp_uuid. Any reordering here changes which value
        // lands in the URL path.
        val responseFlow = withErrorHandling(SearchAiDataFlow(tokenFlow, this, aiId, searchText, uuid))
        return SearchDataResultFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    /**
     * Logs userId and until, then builds a request flow that asks for the data userId has liked
     * before until. That request flow is UserLikeDataListFlow, which sends since as null.
     */
    override suspend fun getAiDataByDate(
        userId: AccountId,
        until: Date,
    ): Flow<List<AIData>> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataListApiClient.getUserLikeDataList. userId = $userId until = $until")

        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(UserLikeDataListFlow(tokenFlow, this, userId, until))
        return UserLikeDataListFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    /**
     * The since parameter is forwarded to the request flow, while the endpoint itself only
     * declares an until query.
     */
    override suspend fun getUserComments(
        userId: String,
        since: Date,
    ): Flow<List<AIDataComment>> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataApiClient.get userComments start. userId = $userId")

        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(UserCommentsFlow(tokenFlow, this, userId, since))
        return UserCommentsFlow2(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    /**
     * The result pairs a String with the list of users who liked dataId. LikedUsersTransformFlow
     * throws NOT_FOUND both for a null body and for a body that cannot be transformed.
     */
    override suspend fun getAiDataUsers(dataId: String): Flow<Pair<String, List<User>>> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataApiClient.get likedUsers start. dataId = $dataId")

        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(LikedUsersFlow(this, dataId, tokenFlow))
        return LikedUsersTransformFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    /**
     * TeacherDataListFlow formats until with timeConverter and always sends it, because the
     * endpoint declares until as non-null. Each returned item is mapped to AIData separately.
     */
    override suspend fun getAccountAiData(
        teacherId: AccountId,
        until: Date,
    ): Flow<List<AIData>> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataListApiClient.getTeacherDataList start. teacherId = $teacherId until = $until")

        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(TeacherDataListFlow(tokenFlow, this, teacherId, until))
        return TeacherDataTransformFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    /**
     * Every endpoint returns a Retrofit Response instead of a bare body. A non-2xx status
     * therefore does not throw inside Retrofit, and the status and error body reach
     * withErrorHandling intact.
     */
    interface DataApi {

        /**
         * The JSON Content-Type header is declared on every endpoint, including GET and DELETE
         * calls that send no body.
         */
        @Headers(
            "Content-Type: application/json; charset=utf-8"
        )
        @POST("data")
        suspend fun createData(
            @Header("Authorization") jwtToken: String,
            @Body param: RequestDataCreate,
        ): Response<ResponseDataCreate>

        /**
         * Path segments are filled from the annotated arguments. For example, aiDataId "x1"
         * requests data/x1.
         */
        @GET("data/{data_uuid}")
        @Headers(
            "Content-Type: application/json; charset=utf-8"
        )
        suspend fun getDataTeachers(
            @Header("Authorization") jwtToken: String,
            @Path("data_uuid") aiDataId: String,
        ): Response<ResponseTeacherDataList>

        @GET("data/{data_uuid}/likes/users")
        @Headers(
            "Content-Type: application/json; charset=utf-8"
        )
        suspend fun getDataLikedUsers(
            @Header("Authorization") jwtToken: String,
            @Path("data_uuid") dataId: String,
        ): Response<ResponseLikedUser>

        /**
         * PUT with a RequestDataLike body. LikeDataCollector reads the reply status as data_liked
         * or data_like_deleted and treats anything else as an error.
         */
        @PUT("data/{data_uuid}/likes")
        @Headers(
            "Content-Type: application/json; charset=utf-8"
        )
        suspend fun updateDataLike(
            @Header("Authorization") jwtToken: String,
            @Path("data_uuid") dataId: String,
            @Body param: RequestDataLike,
        ): Response<ResponseDataLike>

        @GET("data/{data_uuid}/voices")
        @Headers(
            "Content-Type: application/json; charset=utf-8"
        )
        suspend fun getDataVoices(
            @Header("Authorization") jwtToken: String,
            @Path("data_uuid") dataId: String,
        ): Response<ResponseGetVoice>

        @GET("data/ai/{ai_uuid}/search")
        @Headers(
            "Content-Type: application/json; charset=utf-8"
        )
        suspend fun searchAiDataList(
            @Header("Authorization") jwtToken: String,
            @Path("ai_uuid") aiId: String?,
            @Query("search_text") searchText: String?,
            @Query("temp_uuid") tempId: String?,
        ): Response<ResponseSearchData>

        /**
         * until is nullable, so a null value requests the endpoint without the until query.
         */
        @GET("data/{data_uuid}/comments")
        @Headers(
            "Content-Type: application/json; charset=utf-8"
        )
        suspend fun getDataComments(
            @Header("Authorization") jwtToken: String,
            @Path("data_uuid") dataId: String,
            @Query("until") until: String?,
        ): Response<List<ResponseDataComment>>

        @GET("data/users/{user_uuid}/comments")
        @Headers(
            "Content-Type: application/json; charset=utf-8"
        )
        suspend fun getUserComments(
            @Header("Authorization") jwtToken: String,
            @Path("user_uuid") userId: String,
            @Query("until") until: String?,
        ): Response<List<ResponseUserComment>>

        /**
         * Unlike the other list endpoints, until is non-null here, so callers must always supply a
         * formatted date.
         */
        @GET("data/teachers/{teacher_uuid}")
        @Headers(
            "Content-Type: application/json; charset=utf-8"
        )
        suspend fun getTeacherDataList(
            @Header("Authorization") jwtToken: String,
            @Path("teacher_uuid") teacherId: String,
            @Query("until") until: String,
        ): Response<List<ResponseTeacherDataList>>

        /**
         * Both until and since are optional queries. The only collector that uses this endpoint
         * sends since as null, so only until reaches the server.
         */
        @GET("data/users/{user_uuid}/likes")
        @Headers(
            "Content-Type: application/json; charset=utf-8"
        )
        suspend fun getUserLikes(
            @Header("Authorization") jwtToken: String,
            @Path("user_uuid") userId: String,
            @Query("until") until: String?,
            @Query("since") since: String?,
        ): Response<List<ResponseUserLiked>>

        /**
         * The body type itself is a nullable list, so a successful response can still carry no
         * list.
         */
        @GET("data/ai/{ai_uuid}/teachers/{teacher_uuid}")
        @Headers(
            "Content-Type: application/json; charset=utf-8"
        )
        suspend fun getAiTeacherDataList(
            @Header("Authorization") jwtToken: String,
            @Path("ai_uuid") aiId: String,
            @Path("teacher_uuid") teacherId: String,
            @Query("until") until: String?,
            @Query("since") since: String?,
        ): Response<List<ResponseAiTeacherList>?>

        /**
         * Deleting answers with a ResponseDeleteData body, passed on wrapped in a Response like
         * every other endpoint.
         */
        @DELETE("data/{data_uuid}")
        @Headers(
            "Content-Type: application/json; charset=utf-8"
        )
        suspend fun deleteDataRecord(
            @Header("Authorization") jwtToken: String,
            @Path("data_uuid") dataId: String,
        ): Response<ResponseDeleteData>
    }

    /**
     * Cold request flow: nothing is encoded or sent until it is collected. After that, each
     * RequestHeader emitted upstream leads to one POST data call, and the raw Response is
     * forwarded downstream for error handling.
     */
    class CreateDataFlow(
        private val upstream: Flow<RequestHeader>,
        private val model: MessageModel,
        private val text: String?,
        private val client: DataApiClientImpl,
        private val uri: Uri?
    ): Flow<Response<ResponseDataCreate>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseDataCreate>>) {
            upstream.collect(CreateDataCollector(
                collector,

                model,
                text,
                client,
                uri
            ))
        }

        /**
         * Holds everything needed to build the request, so the work happens per emitted header
         * inside collect rather than when sendMessageWithImage is called.
         */
        class CreateDataCollector(
            private val collector: FlowCollector<Response<ResponseDataCreate>>,

            private val model: MessageModel,
            private val text: String?,
            private val client: DataApiClientImpl,
            private val uri: Uri?
        ): FlowCollector<RequestHeader> {
            /**
             * Building the request inside emit keeps image encoding and the network call on the
             * flowOn dispatcher. It also means the image is encoded again for every header the
             * token flow emits.
             */
            override suspend fun emit(value: RequestHeader) {
                val chatId = model.id
                // The encoder receives the context stored on the client and the optional uri, and
                // whatever it returns goes into the request unchanged.
                val image = ImageEncoder.getImageString(client.context, uri, null)
                val req = RequestDataCreate(chatId, text, image)
                // Anything createData throws propagates out of emit and up through
                // upstream.collect, because this collector does not catch it.
                val res = client.dataApi.createData(value.authorization, req)
                collector.emit(res)
            }
        }
    }

    /**
     * Maps the nullable create body to a (success, dataUuid) pair. It needs the client only for
     * its constructor signature, since the mapping itself uses no converter.
     */
    class CreateResultFlow(
        private val upstream: Flow<ResponseDataCreate?>,
        private val client: DataApiClientImpl
    ): Flow<Pair<Boolean, String?>> {
        override suspend fun collect(collector: FlowCollector<Pair<Boolean, String?>>) {
            upstream.collect(CreateResultCollector(collector, client))
        }

        class CreateResultCollector(
            private val collector: FlowCollector<Pair<Boolean, String?>>,
            private val client: DataApiClientImpl
        ): FlowCollector<ResponseDataCreate?> {
            override suspend fun emit(value: ResponseDataCreate?) {
                AppLog.tag("##ApiC#Data")
                AppLog.log("DataApiClient.create end. res = $value")
                // A missing body becomes NOT_FOUND rather than (false, null). Callers therefore
                // see an exception for no body and a false flag only for a body whose status is
                // not "OK".
                if (value == null) {
                    throw AirFriendException.ApiException(
                        AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
                    )
                }
                // Example: status "OK" with dataUuid "a1" emits (true, "a1"). Any other status
                // emits (false, dataUuid), so a non-OK creation is a normal emission, not an
                // error.
                collector.emit(Pair(value.status == "OK", value.dataUuid))
            }
        }
    }

    /**
     * Turns the like response into a Boolean without any time conversion, which is why this flow,
     * unlike the other result flows, takes no client.
     */
    class LikeDataFlow(
        private val upstream: Flow<ResponseDataLike?>
    ): Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(LikeDataCollector(
                collector
            ))
        }

        class LikeDataCollector(
            private val collector: FlowCollector<Boolean>
        ): FlowCollector<ResponseDataLike?> {
            override suspend fun emit(value: ResponseDataLike?) {
                AppLog.tag("##ApiC#Data")
                AppLog.log("DataApiClient.like end. res = $value")
                // true when the data is now liked, false when the like was removed; any other status is an error
                val result = when (value?.status) {
                    "data_liked" -> true
                    "data_like_deleted" -> false
                    else -> null
                }
                if (result != null) {
                    collector.emit(result)
                } else {
                    // A null body also falls into the else branch, since value?.status is then
                    // null. A missing body and an unknown status both surface as NOT_FOUND.
                    throw AirFriendException.ApiException(
                        AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
                    )
                }
            }
        }
    }

    /**
     * Request flow for search: for each emitted header it calls searchAiDataList once and forwards
     * the raw Response.
     */
    class SearchAiDataFlow(
        private val upstream: Flow<RequestHeader>,
        private val client: DataApiClientImpl,
        private val keyword: String?,
        private val type: String?,
        private val pagingId: String?
    ): Flow<Response<ResponseSearchData>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseSearchData>>) {
            upstream.collect(SearchAiDataCollector(
                collector,

                client,
                keyword,
                type,
                pagingId
            ))
        }

        class SearchAiDataCollector(
            private val collector: FlowCollector<Response<ResponseSearchData>>,

            private val client: DataApiClientImpl,
            private val keyword: String?,
            private val type: String?,
            private val pagingId: String?
        ): FlowCollector<RequestHeader> {
            override suspend fun emit(value: RequestHeader) {
                // Arguments go by position into the ai_uuid path, search_text and temp_uuid,
                // matching the order in which searchAiData passed them to the constructor.
                val res = client.dataApi.searchAiDataList(value.authorization, keyword, type, pagingId)
                collector.emit(res)
            }
        }
    }

    /**
     * Converts the nullable search body into the AIData list plus PagingId, using the client's
     * timeConverter for dates.
     */
    class SearchDataResultFlow(
        private val upstream: Flow<ResponseSearchData?>,
        private val client: DataApiClientImpl
    ): Flow<Pair<List<AIData>, PagingId>> {
        override suspend fun collect(collector: FlowCollector<Pair<List<AIData>, PagingId>>) {
            upstream.collect(SearchDataResultCollector(collector, client))
        }

        class SearchDataResultCollector(
            private val collector: FlowCollector<Pair<List<AIData>, PagingId>>,
            private val client: DataApiClientImpl
        ): FlowCollector<ResponseSearchData?> {
            override suspend fun emit(value: ResponseSearchData?) {
                AppLog.tag("##ApiC#Data")
                AppLog.log("DataListApiClient.searchData end. res = $value")
                if (value == null) {
                    throw AirFriendException.ApiException(
                        AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
                    )
                }
                // transform is the search-package extension imported without an alias. It takes
                // the timeConverter and may return null, which is checked next.
                val res = value.transform(
                    client.timeConverter
                )
                // There are two separate failure points: a null body above and a null transform
                // result here. Both throw the same NOT_FOUND, so the caller cannot tell them
                // apart.
                if (res != null) collector.emit(res)
                else throw AirFriendException.ApiException(
                    AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
                )
            }
        }
    }

    /**
     * The constructor order here is client, dataId, upstream, unlike the upstream-first flows, so
     * positional arguments must follow this order.
     */
    class DeleteDataFlow(
        private val client: DataApiClientImpl,
        private val dataId: String,
        private val upstream: Flow<RequestHeader>
    ): Flow<Response<ResponseDeleteData>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseDeleteData>>) {
            upstream.collect(DeleteDataCollector(
                client,
                dataId,
                collector
            ))
        }

        class DeleteDataCollector(
            private val client: DataApiClientImpl,
            private val dataId: String,
            private val collector: FlowCollector<Response<ResponseDeleteData>>
        ): FlowCollector<RequestHeader> {
            override suspend fun emit(value: RequestHeader) {
                // Sends DELETE data/{dataId} with the emitted authorization and forwards the raw
                // Response for error handling.
                val res = client.dataApi.deleteDataRecord(value.authorization, dataId)
                collector.emit(res)
            }
        }
    }


    /**
     * Reduces the voice response to a Boolean. It is private, so only this client can build it.
     */
    private class VoiceStatusFlow(
        private val upstream: Flow<ResponseGetVoice?>,
        private val dataApiClient: DataApiClientImpl
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(VoiceStatusCollector(collector, dataApiClient))
        }

        private class VoiceStatusCollector(
            private val collector: FlowCollector<Boolean>,
            private val dataApiClient: DataApiClientImpl
        ) : FlowCollector<ResponseGetVoice?> {

            override suspend fun emit(res: ResponseGetVoice?) {
                // ログを表示
                AppLog.tag("##ApiC#Data")
                AppLog.d("DataApiClient.getDataVoice end. res = $res")
                // Example: a body with status "OK" emits true, a body with any other status emits
                // false, and no body throws NOT_FOUND.
                when (res) {
                    null -> throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
                    else -> collector.emit(res.status == "OK")
                }
            }
        }
    }


    /**
     * Request flow for one teacher's data list. The AccountId and cutoff date are captured at
     * construction and turned into request values only when collected.
     */
    private class TeacherDataListFlow(
        private val upstream: Flow<BaseApiClient2.RequestHeader>,
        private val dataApiClient: DataApiClientImpl,
        private val accountId: AccountId,
        private val date: Date
    ) : Flow<Response<List<ResponseTeacherDataList>>> {

        override suspend fun collect(collector: FlowCollector<Response<List<ResponseTeacherDataList>>>) {
            upstream.collect(TeacherDataListCollector(collector, dataApiClient, accountId, date))
        }

        private class TeacherDataListCollector(
            private val collector: FlowCollector<Response<List<ResponseTeacherDataList>>>,
            private val dataApiClient: DataApiClientImpl,
            private val accountId: AccountId,
            private val date: Date
        ) : FlowCollector<BaseApiClient2.RequestHeader> {
            /**
             * accountId.value fills the teacher_uuid path, and until is the cutoff date formatted
             * by the shared timeConverter. The string the server sees is therefore whatever
             * TimeConverter.format produces.
             */
            override suspend fun emit(session: BaseApiClient2.RequestHeader) {
                collector.emit(
                    dataApiClient.dataApi.getTeacherDataList(
                        jwtToken = session.authorization,
                        teacherId = this@TeacherDataListCollector.accountId.value,
                        until = dataApiClient.timeConverter.format(date)
                    )
                )
            }
        }
    }

    /**
     * Api通信のレスポンスをドメインモデルに変換するFlow
     *
     * @param dataApiClient 実際のレスポンスのデータ型変換で使うので渡す
     * @param upstream      実際の通信処理を定義しているApi通信のFlow
     */
    private class TeacherDataTransformFlow(
        private val upstream: Flow<List<ResponseTeacherDataList>?>,
        private val dataApiClient: DataApiClientImpl
    ) : Flow<List<AIData>> {

        override suspend fun collect(collector: FlowCollector<List<AIData>>) {
            upstream.collect(TeacherDataTransformCollector(collector, dataApiClient))
        }

        private class TeacherDataTransformCollector(
            private val collector: FlowCollector<List<AIData>>,
            private val dataApiClient: DataApiClientImpl
        ) : FlowCollector<List<ResponseTeacherDataList>?> {
            override suspend fun emit(res: List<ResponseTeacherDataList>?) {
                // ログを表示
                AppLog.tag("##ApiC#Data")
                AppLog.d("DataListApiClient.getTeacherDataList end. res = $res")
                // Each item is mapped on its own with the teacher-package transform, imported as
                // transformTeacherDataList. An empty list emits an empty list, and only a null
                // body throws.
                when (res) {
                    null -> throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
                    else -> collector.emit(res.map { it.transformTeacherDataList(timeConverter = dataApiClient.timeConverter) })
                }
            }
        }
    }


    /**
     * Request flow for the users who liked one record: each emitted header triggers one GET
     * data/{dataId}/likes/users.
     */
    private class LikedUsersFlow(
        private val dataApiClient: DataApiClientImpl,
        private val dataId: String,
        private val upstream: Flow<BaseApiClient2.RequestHeader>
    ) : Flow<Response<ResponseLikedUser>> {

        override suspend fun collect(collector: FlowCollector<Response<ResponseLikedUser>>) {
            upstream.collect(LikedUsersMapCollector(dataApiClient, dataId, collector))
        }

        private class LikedUsersMapCollector(
            private val dataApiClient: DataApiClientImpl,
            private val dataId: String,
            private val collector: FlowCollector<Response<ResponseLikedUser>>
        ) : FlowCollector<BaseApiClient2.RequestHeader> {
            /**
             * The raw Response is forwarded without inspection, leaving status handling to
             * withErrorHandling.
             */
            override suspend fun emit(session: BaseApiClient2.RequestHeader) {
                collector.emit(
                    dataApiClient.dataApi.getDataLikedUsers(
                        jwtToken = session.authorization,
                        dataId = dataId
                    )
                )
            }
        }

    }

    /**
     * Api通信のレスポンスをドメインモデルに変換するFlow
     *
     * @param dataApiClient 実際のレスポンスのデータ型変換で使うので渡す
     * @param upstream      実際の通信処理を定義しているApi通信のFlow
     */
    private class LikedUsersTransformFlow(
        private val upstream: Flow<ResponseLikedUser?>,
        private val dataApiClient: DataApiClientImpl
    ) : Flow<Pair<String, List<User>>> {

        override suspend fun collect(collector: FlowCollector<Pair<String, List<User>>>) {
            upstream.collect(LikedUsersTransformCollector(collector, dataApiClient))
        }

        private class LikedUsersTransformCollector(
            private val collector: FlowCollector<Pair<String, List<User>>>,
            private val dataApiClient: DataApiClientImpl
        ) : FlowCollector<ResponseLikedUser?> {
            /**
             * Uses the like-package transform, imported as transformLikedUser, so its name does
             * not clash with the search transform.
             */
            override suspend fun emit(res: ResponseLikedUser?) {
                // ログを表示
                AppLog.tag("##ApiC#Data")
                AppLog.d("DataApiClient.likeUsers end. res = $res")
                // A null body throws at once. A non-null body whose transform returns null also
                // throws NOT_FOUND, through the elvis operator.
                when (res) {
                    null -> throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
                    else -> collector.emit(
                        res.transformLikedUser(dataApiClient.timeConverter)
                            ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
                    )
                }
            }
        }
    }


    /**
     * Request flow for the data a user has liked, bounded above by date. Each emitted header sends
     * one GET data/users/{user_uuid}/likes.
     */
    private class UserLikeDataListFlow(
        private val upstream: Flow<BaseApiClient2.RequestHeader>,
        private val dataApiClient: DataApiClientImpl,
        private val accountId: AccountId,
        private val date: Date
    ) : Flow<Response<List<ResponseUserLiked>>> {

        override suspend fun collect(collector: FlowCollector<Response<List<ResponseUserLiked>>>) {
            upstream.collect(UserLikeDataListCollector(collector, dataApiClient, accountId, date))
        }

        private class UserLikeDataListCollector(
            private val collector: FlowCollector<Response<List<ResponseUserLiked>>>,
            private val dataApiClient: DataApiClientImpl,
            private val accountId: AccountId,
            private val date: Date
        ) : FlowCollector<BaseApiClient2.RequestHeader> {
            /**
             * since is always null here, so Retrofit omits it. The request carries only until,
             * formatted from date by the shared timeConverter.
             */
            override suspend fun emit(session: BaseApiClient2.RequestHeader) {
                collector.emit(
                    dataApiClient.dataApi.getUserLikes(
                        jwtToken = session.authorization,
                        userId = accountId.value,
                        until = dataApiClient.timeConverter.format(date),
                        since = null
                    )
                )
            }
        }
    }

}
