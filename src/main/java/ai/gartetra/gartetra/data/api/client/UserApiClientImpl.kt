/*
 * Builds the user-related API calls on top of Retrofit as cold flows. Each public method logs its
 * start and takes the authorization header flow from createFlow. A request flow then calls one
 * UserApi endpoint for each header it receives, and withErrorHandling passes that flow on. Judging
 * by its types, withErrorHandling turns a flow of Response<T> into a flow of nullable T. A second
 * hand-written Flow/FlowCollector pair then maps that body to a domain value. No request is sent
 * until the returned flow is collected, and each new collection sends it again. Most of the
 * mapping collectors shown turn a null body into ApiException(NOT_FOUND).
 */
package ai.gartetra.gartetra.data.api.client

import app.compat.JsonCodec
import app.compat.TimeConverter
import app.compat.ImageEncoder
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
import ai.gartetra.gartetra.data.api.response.user.voice.transform
import android.content.pm.PackageManager
import exception.AirFriendException
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector
import ai.gartetra.gartetra.data.api.response.user.follow.transform
import ai.gartetra.gartetra.data.api.response.user.metadata.transform
import kotlinx.coroutines.flow.map
import ai.gartetra.gartetra.data.api.response.user.fetch.transform
import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader

/**
 * The JsonCodec and data store go to BaseApiClient2. timeConverter, context and api are public
 * properties because the nested flow classes reach them through the client reference they hold.
 */
class UserApiClientImpl(
    jsonConverter: JsonCodec,
    val timeConverter: TimeConverter,
    dataStore: GartetraDataStore,
    val context: Context,
    val coroutineDispatcher: CoroutineDispatcher,
    retrofit: Retrofit
) : BaseApiClient2(dataStore, jsonConverter), UserProfileApiClient {

    /**
     * Retrofit builds the UserApi implementation once per client instance. Every nested request
     * collector calls its endpoint through this property.
     */
    val api: UserApi = retrofit.create(UserApi::class.java)

    override suspend fun getUser(userId: AccountId): Flow<User> {
        // A Timber tag applies only to the next log call on the same thread, so each tag call must
        // stay directly before its Timber.d.
        Timber.tag("##ApiC#User")
        Timber.d("UserApiClient. getUser start. userId = $userId")

        // The chain is built outside the flow but runs only on collect. flowOn moves the header
        // lookup, the fetchUser call and the mapping onto coroutineDispatcher, while the caller's
        // collector keeps its own context.
        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(UserFlow(this, userId, tokenFlow))
        return UserFlow2(this, userId, responseFlow).flowOn(coroutineDispatcher)
    }

    override suspend fun updateProfile(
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
        // The request body is built eagerly, before any collection. ImageEncoder therefore runs on
        // the caller's dispatcher, not on coroutineDispatcher, and its result is reused if the
        // flow is collected again. language is sent as its enum constant name. extraField1 to
        // extraField4 fill appVersion, deviceModel, currentOs and currentOsVersion, in that order.
        val request = RequestUpdateUser(
            name = name,
            accountName = accountName,
            bio = bio,
            `private` = isPrivate,
            website = webSite,
            lang = language?.name,
            icon = ImageEncoder.getImageString(context, icon, 256.0),
            appVersion = extraField1,
            deviceModel = extraField2,
            currentOs = extraField3,
            currentOsVersion = extraField4
        )

        val tokenFlow = createFlow()
        // UpdateUserRequestFlow receives the finished request, so every collection sends the same
        // body with a freshly obtained header.
        val responseFlow = withErrorHandling(UpdateUserRequestFlow(tokenFlow, this, userId, request))
        return UpdateUserStatusFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    override suspend fun getFollowers(
        userId: AccountId,
        until: Date
    ): Flow<List<Follow>> {
        Timber.tag("##ApiC#User")
        // until is handed to FollowersResponseFlow unchanged. FollowersFlow later throws NOT_FOUND
        // on a null body and converts each item with client.timeConverter.
        Timber.d("UserApiClient. getFollowers start. accountId = $userId until = $until")
        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(FollowersResponseFlow(tokenFlow, this, userId, until))
        return FollowersFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    override suspend fun getFollows(
        until: Date?,
        since: Date?
    ): Flow<List<Follow>> {
        Timber.tag("##ApiC#User")
        // No user id is passed, unlike the other list calls. Both dates are nullable, and
        // FollowRequestedFlow maps the result.
        Timber.d("UserApiClient. getFollowRequested start.until = $until since = $since")
        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(FollowRequestedResponseFlow(tokenFlow, this, until, since))
        return FollowRequestedFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    override suspend fun deleteUser(userId: AccountId): Flow<Boolean> {
        Timber.tag("##ApiC#User")
        Timber.d("UserApiClient. deleteUser start. userId = $userId")

        val tokenFlow = createFlow()
        // The emitted Boolean comes from DeleteUserResultCollector. It is true only when the
        // response status equals "OK", and a null body throws NOT_FOUND instead.
        val responseFlow = withErrorHandling(DeleteUserFlow(this, userId, tokenFlow))
        return DeleteUserResultFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    override suspend fun getCreatingList(
        userId: AccountId,
        until: Date
    ): Flow<List<Creating>> {
        Timber.tag("##ApiC#User")
        Timber.d("UserApiClient. fetchCreatingList start. userId = $userId")
        val tokenFlow = createFlow()
        // The result flow is paged by until. CreatingListFlow maps the unwrapped body to a list of
        // Creating.
        val responseFlow = withErrorHandling(CreatingListRequestFlow(tokenFlow, this, userId, until))
        return CreatingListFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    override suspend fun getFollowsByLanguage(
        userId: AccountId,
        until: Date,
        since: Date,
        language: AccountLanguage
    ): Flow<List<Follow>> {
        Timber.tag("##ApiC#User")
        Timber.d("UserApiClient. getFollowing start. accountId = $userId until = $until")
        val tokenFlow = createFlow()
        // FollowingFlow sends until as the until query and since as the since query, both
        // formatted by timeConverter, together with language.name. The result then goes through
        // FollowingMappedFlow, which throws NOT_FOUND on a null body.
        val responseFlow = withErrorHandling(FollowingFlow(tokenFlow, this, userId, until, since, language))
        return FollowingMappedFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    override suspend fun checkNickname(
        accountName: String
    ): Flow<Boolean> {
        Timber.tag("##ApiC#User")
        Timber.d("UserApiClient. validUserDeletion start. accountName = $accountName")

        // accountName goes into ValidUserDeletionResponseFlow, and the emitted Boolean is whatever
        // ValidUserDeletionStatusFlow derives from the unwrapped body.
        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(ValidUserDeletionResponseFlow(tokenFlow, this, accountName))
        return ValidUserDeletionStatusFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    override suspend fun checkEmail(token: String): Flow<Boolean> {
        Timber.tag("##ApiC#User")
        Timber.d("UserApiClient. updateDeviceToken start. token = $token")
        // The token string is passed to DeviceTokenRequestFlow, and DeviceTokenStatusFlow turns
        // the unwrapped body into the emitted Boolean.
        val tokenFlow = this.createFlow()
        val responseFlow = withErrorHandling(DeviceTokenRequestFlow(tokenFlow, this, token))
        return DeviceTokenStatusFlow(responseFlow, this).flowOn(coroutineDispatcher)
    }

    override suspend fun getUserMetadata(
        userId: AccountId
    ): Flow<UserMetadata> {
        // No start log is written here; only MetadataMappingCollector logs, once the body arrives.
        val tokenFlow = createFlow()
        val responseFlow = withErrorHandling(MetadataFlow(this, userId, tokenFlow))
        return MetadataMappedFlow(responseFlow).flowOn(coroutineDispatcher)
    }

    override suspend fun changePassword(
        event: String,
        timestamp: String,
        parameters: String
    ): Flow<Unit> {
        Timber.tag("##ApiC#User")
        Timber.d("UserApiClient. postEventLogs start. event = $event, timestamp = $timestamp, parameters = $parameters")
        val tokenFlow = createFlow()
        // The arguments are passed in the order event, parameters, timestamp. PostEventLogFlow
        // stores them as eventName, eventValue and eventDetail, and PostEventLogCollector sends
        // them as eventType, parameters and timestamp, so each value reaches the field of the same
        // name.
        val responseFlow = withErrorHandling(PostEventLogFlow(tokenFlow, this, event, parameters, timestamp))
        return PostEventLogAckFlow(responseFlow).flowOn(coroutineDispatcher)
    }

    override suspend fun getCurrentVoice(
        userId: AccountId
    ): Flow<CurrentVoice> {
        Timber.tag("##ApiC#User")
        Timber.d("UserApiClient.getVoice. accountId = $userId")
        val tokenFlow = createFlow()
        // VoiceFlow performs the GET, and VoiceMapFlow converts the body or throws NOT_FOUND.
        val responseFlow = withErrorHandling(VoiceFlow(this, userId, tokenFlow))
        return VoiceMapFlow(responseFlow).flowOn(coroutineDispatcher)
    }

    override suspend fun deleteVoice(
        accountId: AccountId
    ): Flow<Boolean> {
        Timber.tag("##ApiC#User")
        Timber.d("UserApiClient.delete voice start. accountId = $accountId")
        val tokenFlow = createFlow()
        // DeleteVoiceStatusFlow turns the unwrapped delete response into the emitted Boolean.
        val responseFlow = withErrorHandling(DeleteVoiceFlow(this, accountId, tokenFlow))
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

        /**
         * The followers endpoint declares until, since and lang, but FollowersResponseFlow decides
         * which of them are filled.
         */
        @GET("users/{user_uuid}/followers")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchFollowers(
            @Header("Authorization") jwtToken: String,
            @Path("user_uuid") userId: String,
            @Query("until") until: String?,
            @Query("since") since: String?,
            @Query("lang") lang: String?
        ): Response<List<ResponseUserFollow>>

        @GET("users/{user_uuid}/following")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchFollowing(
            @Header("Authorization") jwtToken: String,
            @Path("user_uuid") userId: String,
            @Query("until") until: String?,
            @Query("since") since: String?,
            @Query("lang") lang: String?
        ): Response<List<ResponseUserFollow>>

        /**
         * Calls the deletion-valid check, with the account name inserted as a single path segment.
         */
        @GET("users/deletion-valid/account-names/{account_name}")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun checkEmail(
            @Header("Authorization") jwtToken: String,
            @Path("account_name") accountName: String
        ): Response<ResponseUserDeletion>

        /**
         * Takes no user path segment, so the server resolves the user from the Authorization
         * header alone.
         */
        @GET("users/follow/requested")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchFollowRequest(
            @Header("Authorization") jwtToken: String,
            @Query("until") until: String?,
            @Query("since") since: String?
        ): Response<List<ResponseUserFollow>>

        @GET("users/{user_uuid}/created-ai")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchCreatedAi(
            @Header("Authorization") jwtToken: String,
            @Path("user_uuid") userId: String,
            @Query("until") until: String?,
            @Query("since") since: String?,
            @Query("lang") lang: String?
        ): Response<List<ResponseAiCreating>>

        @GET("users/{user_uuid}/metadata")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchUserMetadata(
            @Header("Authorization") jwtToken: String,
            @Path("user_uuid") userId: String
        ): Response<ResponseGetUserMetadata>
        /**
         * The device token travels in the JSON body. The path has no user id.
         */
        @PUT("users/device-tokens")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun updateDeviceToken(
            @Header("Authorization") jwtToken: String,
            @Body param: RequestDeviceToken
        ): Response<ResponseDeviceToken>

        /**
         * Unlike most endpoints here, this one declares no Content-Type header. The body type is
         * nullable, so PostEventLogAckFlow receives ResponsePostUserEventLogs?.
         */
        @POST("users/user-event-logs")
        suspend fun postUserEventLogs(
            @Header("Authorization") jwtToken: String,
            @Body body: RequestUserEventLogs
        ): Response<ResponsePostUserEventLogs?>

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
        ): Response<ResponseDeleteVoice?>

        /**
         * No Content-Type header is declared. DeleteUserResultCollector reads the status of the
         * possibly null body.
         */
        @DELETE("users/{user_uuid}")
        suspend fun deleteUser(
            @Header("Authorization") jwtToken: String,
            @Path("user_uuid") userId: String
        ): Response<ResponseUserDelete?>

    }


    /** ボイス情報取得結果を CurrentVoice に変換する (取得できなければ NOT_FOUND) */
    class VoiceMapFlow(private val flow: Flow<ResponseGetVoice?>) : Flow<CurrentVoice> {
        /**
         * Each collect wraps the downstream in a fresh VoiceMapCollector, so every collection
         * reruns the whole request chain.
         */
        override suspend fun collect(collector: FlowCollector<CurrentVoice>) {
            flow.collect(VoiceMapCollector(collector))
        }
    }

    class VoiceMapCollector(private val collector: FlowCollector<CurrentVoice>) :
        FlowCollector<ResponseGetVoice?> {
        /**
         * A null body (no value to transform) ends in ApiException(NOT_FOUND) instead of an
         * emission. Otherwise exactly one CurrentVoice is emitted for each upstream value.
         */
        override suspend fun emit(value: ResponseGetVoice?) {
            AppLog.i("##ApiC#User")
            AppLog.addLog("UserApiClient.getVoice end. res = $value")
            val responseGetVoice = value?.transform() ?: throw AirFriendException.ApiException(
                AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
            )
            collector.emit(responseGetVoice)
        }

    }

    /**
     * Emits the raw Response rather than its body, so withErrorHandling sees the status before
     * DeleteUserResultFlow runs.
     */
    class DeleteUserFlow(
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val flow: Flow<BaseApiClient2.RequestHeader>,
    ) :
        Flow<Response<ResponseUserDelete?>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseUserDelete?>>) {
            flow.collect(
                DeleteUserCollector(
                    client, accountId, collector
                )
            )
        }
    }

    class DeleteUserCollector(
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val collector: FlowCollector<Response<ResponseUserDelete?>>,
    ) :
        FlowCollector<BaseApiClient2.RequestHeader> {
        /**
         * Sends one DELETE users/{user_uuid} call for each header emitted upstream, with
         * accountId.value as the path segment.
         */
        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            collector.emit(client.api.deleteUser(value.authorization, accountId.value))
        }

    }

    /** ユーザーデータ削除結果のステータスが "OK" かどうかを流す (結果がなければ NOT_FOUND) */
    class DeleteUserResultFlow(
        private val flow: Flow<ResponseUserDelete?>,
        private val client: UserApiClientImpl,
    ) : Flow<Boolean> {

        /**
         * Creates a fresh DeleteUserResultCollector for each collection, and that collector keeps
         * no state.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(
                DeleteUserResultCollector(
                    collector,
                    client
                )
            )
        }

    }

    class DeleteUserResultCollector(
        private val collector: FlowCollector<Boolean>,
        private val client: UserApiClientImpl,
    ) : FlowCollector<ResponseUserDelete?> {
        /**
         * The comparison is exact and case-sensitive. For example, status "OK" emits true, while
         * "ok" or "NG" emits false. Only a null body throws.
         */
        override suspend fun emit(value: ResponseUserDelete?) {
            AppLog.i("##ApiC#User")
            AppLog.addLog("UserApiClient. deleteUser end. res = $value")
            collector.emit(
                (value ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)).status == "OK"
            )
        }

    }

    /**
     * The field names do not describe the contents: eventValue carries the parameters string and
     * eventDetail carries the timestamp string, as passed by changePassword.
     */
    class PostEventLogFlow(
        private val flow: Flow<BaseApiClient2.RequestHeader>,
        private val client: UserApiClientImpl,
        private val eventName: String,
        private val eventValue: String,
        private val eventDetail: String,
    ) : Flow<Response<ResponsePostUserEventLogs?>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponsePostUserEventLogs?>>) {
            flow.collect(
                PostEventLogCollector(
                    collector,
                    client,
                    eventName,
                    eventValue,
                    eventDetail
                )
            )
        }

    }

    /** アプリのバージョン名を付けてユーザイベントログを登録する */
    class PostEventLogCollector(
        private val collector: FlowCollector<Response<ResponsePostUserEventLogs?>>,
        private val client: UserApiClientImpl,
        private val eventName: String,
        private val eventValue: String,
        private val eventDetail: String,
    ) : FlowCollector<BaseApiClient2.RequestHeader> {
        /**
         * The version name is read from the package manager on every emission. On API 33
         * (TIRAMISU) and later this uses the PackageInfoFlags overload, and earlier releases use
         * the int-flag overload. If versionName is null, !! throws a NullPointerException, which
         * travels out through the collecting flow. platform is always the literal "android".
         */
        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            collector.emit(
                client.api.postUserEventLogs(
                    jwtToken = value.authorization,
                    body = RequestUserEventLogs(
                        clientVersion = ({ ctx: Context ->
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                                ctx.packageManager.getPackageInfo(
                                    ctx.packageName, PackageManager.PackageInfoFlags.of(0)
                                ).versionName!!
                            } else {
                                ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_META_DATA).versionName!!
                            }
                        })(client.context),
                        eventType = eventName,
                        parameters = eventValue,
                        platform = "android",
                        timestamp = eventDetail,
                    )
                )
            )
        }
    }

    /**
     * Turns the event-log response into a bare completion signal.
     */
    class PostEventLogAckFlow(private val flow: Flow<ResponsePostUserEventLogs?>) :
        Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            flow.collect(PostEventLogAckCollector(collector))
        }
    }

    class PostEventLogAckCollector(
        private val collector: FlowCollector<Unit>,
    ) : FlowCollector<ResponsePostUserEventLogs?> {
        /**
         * Emits Unit for any body, null included, so a caller learns of failure only through
         * exceptions raised further upstream.
         */
        override suspend fun emit(value: ResponsePostUserEventLogs?) {
            AppLog.i("##ApiC#User")
            AppLog.addLog("UserApiClient. postEventLogs end. res = $value")
            collector.emit(Unit)
        }
    }

    /**
     * Wraps the header flow so each header triggers one deleteVoice request.
     */
    class DeleteVoiceFlow(
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val flow: Flow<BaseApiClient2.RequestHeader>,
    ) : Flow<Response<ResponseDeleteVoice?>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseDeleteVoice?>>) {
            flow.collect(
                DeleteVoiceCollector(
                    client, accountId, collector
                )
            )
        }
    }

    class DeleteVoiceCollector(
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val collector: FlowCollector<Response<ResponseDeleteVoice?>>,
    ) : FlowCollector<BaseApiClient2.RequestHeader> {
        /**
         * accountId.value fills the user_uuid path segment, and the raw Response is passed on to
         * withErrorHandling.
         */
        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            collector.emit(
                client.api.deleteVoice(
                    value.authorization,
                    accountId.value
                )
            )
        }

    }

    /**
     * Request stage of getUser: it collects the header flow and, for each header, emits the
     * fetchUser Response.
     */
    private class UserFlow(
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val source: Flow<BaseApiClient2.RequestHeader>,
    ) : Flow<Response<ResponseGetUser>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseGetUser>>) {
            source.collect(UserRequestCollector(client, accountId, collector))
        }
    }

    private class UserRequestCollector(
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val downstream: FlowCollector<Response<ResponseGetUser>>,
    ) : FlowCollector<BaseApiClient2.RequestHeader> {
        /**
         * Named arguments make the Authorization header and the path value explicit. One GET
         * users/{user_uuid} is sent for each emitted header.
         */
        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            downstream.emit(
                client.api.fetchUser(
                    jwtToken = value.authorization,
                    userId = accountId.value,
                ),
            )
        }
    }

    /**
     * Request stage of getUserMetadata. It has the same shape as UserFlow but calls the metadata
     * endpoint.
     */
    private class MetadataFlow(
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val source: Flow<BaseApiClient2.RequestHeader>,
    ) : Flow<Response<ResponseGetUserMetadata>> {
        override suspend fun collect(
            collector: FlowCollector<Response<ResponseGetUserMetadata>>,
        ) {
            source.collect(MetadataRequestCollector(client, accountId, collector))
        }
    }

    private class MetadataRequestCollector(
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val downstream: FlowCollector<Response<ResponseGetUserMetadata>>,
    ) : FlowCollector<BaseApiClient2.RequestHeader> {
        /**
         * The Response is emitted unchanged. MetadataMappingCollector sees only the body after
         * withErrorHandling.
         */
        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            downstream.emit(
                client.api.fetchUserMetadata(
                    jwtToken = value.authorization,
                    userId = accountId.value,
                ),
            )
        }
    }

    /**
     * Mapping stage of getUserMetadata, which feeds each body to MetadataMappingCollector.
     */
    private class MetadataMappedFlow(
        private val source: Flow<ResponseGetUserMetadata?>,
    ) : Flow<UserMetadata> {
        override suspend fun collect(collector: FlowCollector<UserMetadata>) {
            source.collect(MetadataMappingCollector(collector))
        }
    }

    private class MetadataMappingCollector(
        private val downstream: FlowCollector<UserMetadata>,
    ) : FlowCollector<ResponseGetUserMetadata?> {
        /**
         * The body is logged before the null check, so a NOT_FOUND failure still leaves a log
         * entry showing null.
         */
        override suspend fun emit(value: ResponseGetUserMetadata?) {
            AppLog.setTag("##ApiC#User")
            AppLog.write("UserApiClient. getMetadata  end. res = $value")
            val m = value?.transform() ?: throw AirFriendException.ApiException(
                AirFriendException.ApiException.ApiErrorCode.NOT_FOUND,
            )
            downstream.emit(m)
        }
    }

    /**
     * Mapping stage of getFollowers. It needs the client only for its timeConverter.
     */
    private class FollowersFlow(
        private val source: Flow<List<ResponseUserFollow>?>,
        private val client: UserApiClientImpl,
    ) : Flow<List<Follow>> {
        override suspend fun collect(collector: FlowCollector<List<Follow>>) {
            source.collect(FollowersRequestCollector(collector, client))
        }
    }

    private class FollowersRequestCollector(
        private val downstream: FlowCollector<List<Follow>>,
        private val client: UserApiClientImpl,
    ) : FlowCollector<List<ResponseUserFollow>?> {
        /**
         * An empty list is emitted as an empty List<Follow>, and only a null body throws
         * NOT_FOUND. Items are converted in order with the same timeConverter.
         */
        override suspend fun emit(value: List<ResponseUserFollow>?) {
            AppLog.setTag("##ApiC#User")
            AppLog.write("UserApiClient. getFollowers end. res = $value")
            val list = value ?: throw AirFriendException.ApiException(
                AirFriendException.ApiException.ApiErrorCode.NOT_FOUND,
            )
            val m = list.map { it.transform(client.timeConverter) }
            downstream.emit(m)
        }
    }

    /**
     * before and after receive the until and since dates from getFollowsByLanguage. All three
     * filters are nullable here, although that caller always passes non-null values.
     */
    private class FollowingFlow(
        private val source: Flow<BaseApiClient2.RequestHeader>,
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val before: Date?,
        private val after: Date?,
        private val language: AccountLanguage?,
    ) : Flow<Response<List<ResponseUserFollow>>> {
        override suspend fun collect(
            collector: FlowCollector<Response<List<ResponseUserFollow>>>,
        ) {
            source.collect(FollowingRequestCollector(collector, client, accountId, before, after, language))
        }
    }

    private class FollowingRequestCollector(
        private val downstream: FlowCollector<Response<List<ResponseUserFollow>>>,
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val before: Date?,
        private val after: Date?,
        private val language: AccountLanguage?,
    ) : FlowCollector<BaseApiClient2.RequestHeader> {
        /**
         * Each date is formatted by timeConverter only when it is present. A null date or language
         * becomes a null query argument, which Retrofit leaves out of the URL.
         */
        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            downstream.emit(
                client.api.fetchFollowing(
                    jwtToken = value.authorization,
                    userId = accountId.value,
                    until = before?.let { client.timeConverter.format(it) },
                    since = after?.let { client.timeConverter.format(it) },
                    lang = language?.name,
                ),
            )
        }
    }

    /**
     * Mapping stage of getFollowsByLanguage, which is identical in behavior to FollowersFlow.
     */
    private class FollowingMappedFlow(
        private val source: Flow<List<ResponseUserFollow>?>,
        private val client: UserApiClientImpl,
    ) : Flow<List<Follow>> {
        override suspend fun collect(collector: FlowCollector<List<Follow>>) {
            source.collect(FollowingMappingCollector(collector, client))
        }
    }

    private class FollowingMappingCollector(
        private val downstream: FlowCollector<List<Follow>>,
        private val client: UserApiClientImpl,
    ) : FlowCollector<List<ResponseUserFollow>?> {
        /**
         * Logs the body, then turns null into NOT_FOUND. Otherwise it maps every
         * ResponseUserFollow with client.timeConverter and emits the list once.
         */
        override suspend fun emit(value: List<ResponseUserFollow>?) {
            AppLog.setTag("##ApiC#User")
            AppLog.write("UserApiClient. getFollowing end. res = $value")
            val list = value ?: throw AirFriendException.ApiException(
                AirFriendException.ApiException.ApiErrorCode.NOT_FOUND,
            )
            val m = list.map { it.transform(client.timeConverter) }
            downstream.emit(m)
        }
    }

    // Maps the fetched user response to a domain User, failing with NOT_FOUND when absent.
    private class UserFlow2(
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val upstream: Flow<ResponseGetUser?>,
    ) : Flow<User> {

        /**
         * A new mapping collector is made per collection, so accountId is bound again each time.
         */
        override suspend fun collect(collector: FlowCollector<User>) {
            upstream.collect(UserMappingCollector(client, accountId, collector))
        }

        private class UserMappingCollector(
            private val client: UserApiClientImpl,
            private val accountId: AccountId,
            private val downstream: FlowCollector<User>,
        ) : FlowCollector<ResponseGetUser?> {

            /**
             * transform needs accountId because the domain User is built with the id that was
             * requested.
             */
            override suspend fun emit(value: ResponseGetUser?) {
                Timber.tag("##ApiC#User")
                Timber.d("UserApiClient. getUser end. res = $value")

                val u: User? = value?.let { r ->
                    r.transform(
                        userId = accountId,
                        timeConverter = client.timeConverter,
                    )
                }

                // Throwing here aborts the collection, so downstream receives no value for a
                // missing user.
                if (u == null) {
                    throw AirFriendException.ApiException(
                        errorCode = AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
                    )
                } else {
                    downstream.emit(u)
                }
            }
        }
    }

    /**
     * Request stage of getCurrentVoice. It uses the RequestHeader type directly through its
     * import.
     */
    private class VoiceFlow(
        private val client: UserApiClientImpl,
        private val accountId: AccountId,
        private val upstream: Flow<RequestHeader>,
    ) : Flow<Response<ResponseGetVoice>> {

        override suspend fun collect(collector: FlowCollector<Response<ResponseGetVoice>>) {
            upstream.collect(VoiceFetchCollector(client, accountId, collector))
        }

        private class VoiceFetchCollector(
            private val client: UserApiClientImpl,
            private val accountId: AccountId,
            private val downstream: FlowCollector<Response<ResponseGetVoice>>,
        ) : FlowCollector<RequestHeader> {

            /**
             * The call is made first and its Response emitted afterwards. A network exception from
             * fetchCurrentVoice is therefore thrown before anything reaches downstream.
             */
            override suspend fun emit(value: RequestHeader) {
                val res = client.api.fetchCurrentVoice(value.authorization, accountId.value)
                downstream.emit(res)
            }
        }
    }
}
