package ai.gartetra.gartetra.data.api.client

import app.compat.JsonCodec
import app.compat.TimeConverter
import converter.encode
import app.datastore.GartetraDataStore
import ai.gartetra.gartetra.data.api.request.RequestDeviceToken
import ai.gartetra.gartetra.data.api.request.RequestUpdateUser
import ai.gartetra.gartetra.data.api.request.RequestUserEventLogs
import ai.gartetra.gartetra.data.api.response.ai.creatings.ResponseAiCreating
import ai.gartetra.gartetra.data.api.response.user.deletion.ResponseUserDelete
import ai.gartetra.gartetra.data.api.response.user.deletion.ResponseUserDeletion
import ai.gartetra.gartetra.data.api.response.user.eventLogs.ResponsePostUserEventLogs
import ai.gartetra.gartetra.data.api.response.user.fetch.ResponseGetUser
import ai.gartetra.gartetra.data.api.response.user.follow.ResponseUserFollow
import ai.gartetra.gartetra.data.api.response.user.metadata.ResponseGetUserMetadata
import ai.gartetra.gartetra.data.api.response.user.token.ResponseDeviceToken
import ai.gartetra.gartetra.data.api.response.user.update.ResponseUpdateUser
import ai.gartetra.gartetra.data.api.response.user.voice.ResponseDeleteVoice
import ai.gartetra.gartetra.data.api.response.user.voice.ResponseGetVoice
import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.domain.model.ai.Creating
import ai.gartetra.gartetra.domain.model.user.User
import ai.gartetra.gartetra.domain.model.user.UserMetadata
import ai.gartetra.gartetra.domain.model.voice.CurrentVoice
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
import timber.log.Timber
import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import java.util.Date

class UserApiClientImpl(
    jsonConverter: JsonCodec,
    val timeConverter: TimeConverter,
    dataStore: GartetraDataStore,
    val context: Context,
    val coroutineDispatcher: CoroutineDispatcher,
    retrofit: Retrofit
) : BaseApiClient2(dataStore, jsonConverter), UserProfileApiClient {

    val api: UserApi = retrofit.create(UserApi::class.java)

    override suspend fun fetchUser(userId: AccountId): Flow<User> {
        Timber.tag("##ApiC#User")
        Timber.d("UserApiClient. getUser start. userId = $userId")

        val tokenFlow = token()
        val responseFlow = onCatch(UserFlow(this, userId, tokenFlow))
        return UserFlow2(this, userId, responseFlow).flowOn(coroutineDispatcher)
    }

    override suspend fun updateUser(
        userId: AccountId,
        name: String?,
        accountName: String?,
        bio: String?,
        webSite: String?,
        isPrivate: Boolean?,
        icon: Uri?,
        language: AccountLanguage?,
        extraField1: String?,
        extraField2: String?,
        extraField3: String?,
        extraField4: String?
    ): Flow<Boolean> {
        Timber.tag("##ApiC#User")
        Timber.d("UserApiClient. updateUser start. userId = $userId name = $name accountName = $accountName bio = $bio webSite = $webSite isPrivate = $isPrivate icon = $icon lang = $language")
        val request = RequestUpdateUser(
            name = name,
            accountName = accountName,
            bio = bio,
            isPrivate = isPrivate,
            webSite = webSite,
            lang = language?.name,
            icon = context.encode(icon, 256.0),
            extraField1 = extraField1,
            extraField2 = extraField2,
            extraField3 = extraField3,
            extraField4 = extraField4
        )

        val tokenFlow = token()
        val responseFlow = onCatch(UpdateUserRequestFlow(tokenFlow, this, userId, request))
        return UpdateUserStatusFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    override suspend fun fetchFollowers(
        userId: AccountId,
        until: Date
    ): Flow<List<Follow>> {
        Timber.tag("##ApiC#User")
        Timber.d("UserApiClient. getFollowers start. accountId = $userId until = $until")
        val tokenFlow = token()
        val responseFlow = onCatch(FollowersResponseFlow(tokenFlow, this, userId, until))
        return FollowersFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    override suspend fun fetchFollowRequested(
        until: Date,
        since: Date
    ): Flow<List<Follow>> {
        Timber.tag("##ApiC#User")
        Timber.d("UserApiClient. getFollowRequested start.until = $until since = $since")
        val tokenFlow = token()
        val responseFlow = onCatch(FollowRequestedResponseFlow(tokenFlow, this, until, since))
        return FollowRequestedFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    override suspend fun isFollowing(userId: AccountId): Flow<Boolean> {
        Timber.tag("##ApiC#User")
        Timber.d("UserApiClient. deleteUser start. userId = $userId")

        val tokenFlow = token()
        val responseFlow = onCatch(DeleteUserFlow(this, userId, tokenFlow))
        return DeleteUserResultFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    override suspend fun fetchCreatedAi(
        userId: AccountId,
        until: Date
    ): Flow<List<Creating>> {
        Timber.tag("##ApiC#User")
        Timber.d("UserApiClient. fetchCreatingList start. userId = $userId")
        val tokenFlow = token()
        val responseFlow = onCatch(CreatingListRequestFlow(tokenFlow, this, userId, until))
        return CreatingListFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    override suspend fun fetchFollowing(
        userId: AccountId,
        until: Date,
        since: Date,
        language: AccountLanguage
    ): Flow<List<Follow>> {
        Timber.tag("##ApiC#User")
        Timber.d("UserApiClient. getFollowing start. accountId = $userId until = $until")
        val tokenFlow = token()
        val responseFlow = onCatch(FollowingFlow(tokenFlow, this, userId, until, since, language))
        return FollowingMappedFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    override suspend fun checkEmail(
        accountName: String
    ): Flow<Boolean> {
        Timber.tag("##ApiC#User")
        Timber.d("UserApiClient. validUserDeletion start. accountName = $accountName")

        val tokenFlow = token()
        val responseFlow = onCatch(ValidUserDeletionResponseFlow(tokenFlow, this, accountName))
        return ValidUserDeletionStatusFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    override suspend fun updateDeviceToken(token: String): Flow<Boolean> {
        Timber.tag("##ApiC#User")
        Timber.d("UserApiClient. updateDeviceToken start. token = $token")
        val tokenFlow = this.token()
        val responseFlow = onCatch(DeviceTokenRequestFlow(tokenFlow, this, token))
        return DeviceTokenStatusFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    override suspend fun fetchUserMetadata(
        userId: AccountId
    ): Flow<UserMetadata> {
        val tokenFlow = token()
        val responseFlow = onCatch(MetadataFlow(this, userId, tokenFlow))
        return MetadataMappedFlow(responseFlow).flowOn(coroutineDispatcher)
    }

    override suspend fun postEventLogs(
        event: String,
        timestamp: String,
        parameters: String
    ): Flow<Unit> {
        Timber.tag("##ApiC#User")
        Timber.d("UserApiClient. postEventLogs start. event = $event, timestamp = $timestamp, parameters = $parameters")
        val tokenFlow = token()
        val responseFlow = onCatch(PostEventLogFlow(tokenFlow, this, event, parameters, timestamp))
        return PostEventLogAckFlow(responseFlow).flowOn(coroutineDispatcher)
    }

    override suspend fun fetchVoiceSample(
        userId: AccountId
    ): Flow<CurrentVoice> {
        Timber.tag("##ApiC#User")
        Timber.d("UserApiClient.getVoice. accountId = $userId")
        val tokenFlow = token()
        val responseFlow = onCatch(VoiceFlow(this, userId, tokenFlow))
        return VoiceMapFlow(responseFlow).flowOn(coroutineDispatcher)
    }

    override suspend fun deleteVoiceSample(
        accountId: AccountId
    ): Flow<Boolean> {
        Timber.tag("##ApiC#User")
        Timber.d("UserApiClient.delete voice start. accountId = $accountId")
        val tokenFlow = token()
        val responseFlow = onCatch(DeleteVoiceFlow(this, accountId, tokenFlow))
        return DeleteVoiceStatusFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    interface UserApi {
        @GET("users/{user_uuid}")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchUser(
            @Header("Authorization") jwtToken: String,
            @Path("user_uuid") userId: String
        ): Response<ResponseGetUser>

        @PUT("users/{user_uuid}")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun updateUser(
            @Header("Authorization") jwtToken: String,
            @Path("user_uuid") userId: String,
            @Body body: RequestUpdateUser
        ): Response<ResponseUpdateUser>

        @GET("users/{user_uuid}/followers")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchFollowers(
            @Header("Authorization") jwtToken: String,
            @Path("user_uuid") userId: String,
            @Query("until") until: String,
            @Query("since") since: String,
            @Query("lang") lang: String
        ): Response<List<ResponseUserFollow>>

        @GET("users/{user_uuid}/following")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchFollowing(
            @Header("Authorization") jwtToken: String,
            @Path("user_uuid") userId: String,
            @Query("until") until: String,
            @Query("since") since: String,
            @Query("lang") lang: String
        ): Response<List<ResponseUserFollow>>

        @GET("users/deletion-valid/account-names/{account_name}")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun checkEmail(
            @Header("Authorization") jwtToken: String,
            @Path("account_name") accountName: String
        ): Response<ResponseUserDeletion>

        @GET("users/follow/requested")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchFollowRequest(
            @Header("Authorization") jwtToken: String,
            @Query("until") until: String,
            @Query("since") since: String
        ): Response<List<ResponseUserFollow>>

        @GET("users/{user_uuid}/created-ai")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchCreatedAi(
            @Header("Authorization") jwtToken: String,
            @Path("user_uuid") userId: String,
            @Query("until") until: String,
            @Query("since") since: String,
            @Query("lang") lang: String
        ): Response<List<ResponseAiCreating>>

        @GET("users/{user_uuid}/metadata")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchUserMetadata(
            @Header("Authorization") jwtToken: String,
            @Path("user_uuid") userId: String
        ): Response<ResponseGetUserMetadata>
        @PUT("users/device-tokens")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun updateDeviceToken(
            @Header("Authorization") jwtToken: String,
            @Body param: RequestDeviceToken
        ): Response<ResponseDeviceToken>

        @POST("users/user-event-logs")
        suspend fun postUserEventLogs(
            @Header("Authorization") jwtToken: String,
            @Body body: RequestUserEventLogs
        ): Response<ResponsePostUserEventLogs>

        @GET("users/{user_uuid}/voices")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchCurrentVoice(
            @Header("Authorization") jwtToken: String,
            @Path("user_uuid") userId: String
        ): Response<ResponseGetVoice>

        @DELETE("users/{user_uuid}/voices")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun deleteVoice(
            @Header("Authorization") jwtToken: String,
            @Path("user_uuid") userId: String
        ): Response<ResponseDeleteVoice>

        @DELETE("users/{user_uuid}")
        suspend fun deleteUser(
            @Header("Authorization") jwtToken: String,
            @Path("user_uuid") userId: String
        ): Response<ResponseUserDelete>

    }
}
