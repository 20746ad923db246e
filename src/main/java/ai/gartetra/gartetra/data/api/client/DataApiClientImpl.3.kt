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

internal class DataApiClientImpl(
    val context: Context,
    val coroutineDispatcher: CoroutineDispatcher,
    val webSocketController: WebSocketController,
    val timeConverter: TimeConverter,
    dataStore: GartetraDataStore,
    jsonConverter: JsonCodec,
    retrofit: Retrofit,
) : BaseApiClient2(dataStore, jsonConverter), AiDataApiClient {

    val dataApi: DataApi = retrofit.create(DataApi::class.java)

    override fun getAiData(): Flow<AIData> =
        webSocketController.getAiData()

    // Each request maps the access token flow to the API call, then passes it through the base error handling.
    override suspend fun likeData(
        dataId: String,
        isLike: Boolean,
    ): Flow<Boolean> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataApiClient.like start. dataId = $dataId isLike = $isLike")
        val tokenFlow = createAccessTokenFlow()
        val responseFlow = withErrorHandling(LikeDataFlow2(tokenFlow, isLike, this, dataId))
        return LikeDataFlow(responseFlow)
            .flowOn(coroutineDispatcher)
    }

    override suspend fun deleteData(dataId: String): Flow<Boolean> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataApiClient.delete start. dataId = $dataId ")

        val tokenFlow = createAccessTokenFlow()
        val responseFlow = withErrorHandling(DeleteDataFlow(this, dataId, tokenFlow))
        return DeleteDataFlow2(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    override suspend fun create(
        message: MessageModel,
        newText: String,
        newImage: Uri,
    ): Flow<Pair<Boolean, String>> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataApiClient.create start. message = $message newText = $newText newImage = $newImage")

        val tokenFlow = createAccessTokenFlow()
        val responseFlow = withErrorHandling(CreateDataFlow(tokenFlow, message, newText, this, newImage))
        return CreateResultFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    override suspend fun fetchAiData(aiDataId: String): Flow<AIData> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataListApiClient.fetchAiData start. aiDataId = $aiDataId")

        val tokenFlow = createAccessTokenFlow()
        val responseFlow = withErrorHandling(FetchTeacherDataFlow(this, aiDataId, tokenFlow))
        return FetchAiDataFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    override suspend fun fetchDataComments(
        dataId: String,
        until: Date,
    ): Flow<Pair<String, List<AIDataComment>>> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataApiClient.get fetchDataComments start. dataId = $dataId")

        val tokenFlow = createAccessTokenFlow()
        val responseFlow = withErrorHandling(FetchCommentsFlow(tokenFlow, this, dataId, until))
        return FetchCommentsMapFlow(this, dataId, responseFlow)
            .flowOn(coroutineDispatcher)
    }

    override suspend fun getAiTeacherDataList(
        aiId: AccountId,
        teacherId: AccountId,
        until: Date,
    ): Flow<List<AIData>> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataListApiClient.getAiTeacherDataList. aiId = $aiId teacherId = $teacherId until = $until")

        val tokenFlow = createAccessTokenFlow()
        val responseFlow = withErrorHandling(AiTeacherDataListFlow(tokenFlow, this, aiId, teacherId, until))
        return AiTeacherDataTransformFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    override fun onReset() {
        webSocketController.isConnected()
    }

    override fun observeConnection(): Flow<Boolean> =
        webSocketController.observeConnection()

    override fun initialize(application: Application): Flow<Unit> =
        webSocketController.initialize(application)

    override fun isConnected(): Boolean =
        webSocketController.isConnected()

    override suspend fun getDataVoice(dataId: AIDataId): Flow<Boolean> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataApiClient.getDataVoice start. dataId = $dataId")

        val tokenFlow = createAccessTokenFlow()
        val responseFlow = withErrorHandling(GetVoiceFlow(tokenFlow, this, dataId))
        return VoiceStatusFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    override suspend fun searchAiData(
        aiId: String,
        searchText: String,
        uuid: String,
    ): Flow<Pair<List<AIData>, PagingId>> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataApiClient.searchAiData. accountId = $aiId searchText = $searchText tempId = $uuid")

        val tokenFlow = createAccessTokenFlow()
        val responseFlow = withErrorHandling(SearchAiDataFlow(tokenFlow, this, aiId, searchText, uuid))
        return SearchDataResultFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    override suspend fun getUserLikeDataList(
        userId: AccountId,
        until: Date,
    ): Flow<List<AIData>> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataListApiClient.getUserLikeDataList. userId = $userId until = $until")

        val tokenFlow = createAccessTokenFlow()
        val responseFlow = withErrorHandling(UserLikeDataListFlow(tokenFlow, this, userId, until))
        return UserLikeDataListFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    override suspend fun getUserComments(
        userId: String,
        since: Date,
    ): Flow<List<AIDataComment>> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataApiClient.get userComments start. userId = $userId")

        val tokenFlow = createAccessTokenFlow()
        val responseFlow = withErrorHandling(UserCommentsFlow(tokenFlow, this, userId, since))
        return UserCommentsTransformFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    override suspend fun getLikedUsers(dataId: String): Flow<Pair<String, List<User>>> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataApiClient.get likedUsers start. dataId = $dataId")

        val tokenFlow = createAccessTokenFlow()
        val responseFlow = withErrorHandling(LikedUsersFlow(this, dataId, tokenFlow))
        return LikedUsersTransformFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    override suspend fun getTeacherDataList(
        teacherId: AccountId,
        until: Date,
    ): Flow<List<AIData>> {
        AppLog.tag("##ApiC#Data")
        AppLog.log("DataListApiClient.getTeacherDataList start. teacherId = $teacherId until = $until")

        val tokenFlow = createAccessTokenFlow()
        val responseFlow = withErrorHandling(TeacherDataListFlow(tokenFlow, this, teacherId, until))
        return TeacherDataTransformFlow(responseFlow, this)
            .flowOn(coroutineDispatcher)
    }

    interface DataApi {

        @Headers(
            "Content-Type: application/json; charset=utf-8"
        )
        @POST("data")
        suspend fun createData(
            @Header("Authorization") jwtToken: String,
            @Body param: RequestDataCreate,
        ): Response<ResponseDataCreate>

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
            @Path("ai_uuid") aiId: String,
            @Query("search_text") searchText: String,
            @Query("temp_uuid") tempId: String,
        ): Response<ResponseSearchData>

        @GET("data/{data_uuid}/comments")
        @Headers(
            "Content-Type: application/json; charset=utf-8"
        )
        suspend fun getDataComments(
            @Header("Authorization") jwtToken: String,
            @Path("data_uuid") dataId: String,
            @Query("until") until: String,
        ): Response<List<ResponseDataComment>>

        @GET("data/users/{user_uuid}/comments")
        @Headers(
            "Content-Type: application/json; charset=utf-8"
        )
        suspend fun getUserComments(
            @Header("Authorization") jwtToken: String,
            @Path("user_uuid") userId: String,
            @Query("until") until: String,
        ): Response<List<ResponseUserComment>>

        @GET("data/teachers/{teacher_uuid}")
        @Headers(
            "Content-Type: application/json; charset=utf-8"
        )
        suspend fun getTeacherDataList(
            @Header("Authorization") jwtToken: String,
            @Path("teacher_uuid") teacherId: String,
            @Query("until") until: String,
        ): Response<List<ResponseTeacherDataList>>

        @GET("data/users/{user_uuid}/likes")
        @Headers(
            "Content-Type: application/json; charset=utf-8"
        )
        suspend fun getUserLikes(
            @Header("Authorization") jwtToken: String,
            @Path("user_uuid") userId: String,
            @Query("until") until: String,
            @Query("since") since: String,
        ): Response<List<ResponseUserLiked>>

        @GET("data/ai/{ai_uuid}/teachers/{teacher_uuid}")
        @Headers(
            "Content-Type: application/json; charset=utf-8"
        )
        suspend fun getAiTeacherDataList(
            @Header("Authorization") jwtToken: String,
            @Path("ai_uuid") aiId: String,
            @Path("teacher_uuid") teacherId: String,
            @Query("until") until: String,
            @Query("since") since: String,
        ): Response<List<ResponseAiTeacherList>>

        @DELETE("data/{data_uuid}")
        @Headers(
            "Content-Type: application/json; charset=utf-8"
        )
        suspend fun deleteDataRecord(
            @Header("Authorization") jwtToken: String,
            @Path("data_uuid") dataId: String,
        ): Response<ResponseDeleteData>
    }
}
