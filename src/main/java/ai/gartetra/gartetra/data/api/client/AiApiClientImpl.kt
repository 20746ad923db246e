/*
 * Builds the AI-resource API client: a Retrofit interface for the ai endpoints, and public methods
 * that each chain small Flow and FlowCollector wrapper classes. Data moves outward in layers:
 * createFlow() supplies session RequestHeader values, a response flow's collector calls the
 * matching AiApi endpoint with session.authorization and emits the raw Retrofit Response,
 * withErrorHandling turns that into a flow of nullable bodies, and an outer flow maps each body to
 * a domain value or Boolean. A null body is thrown as ApiException with NOT_FOUND. Nothing reaches
 * the network until the returned flow is collected, and each RequestHeader the session flow emits
 * leads to one call. Eight of the eleven public methods add flowOn(coroutineDispatcher), so their
 * upstream work runs on the injected dispatcher.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestAIUpdate
import ai.gartetra.gartetra.data.api.request.transform as transformAiUpdate
import ai.gartetra.gartetra.data.api.response.ai.fetch.ResponseGetAI
import ai.gartetra.gartetra.data.api.response.ai.fetch.transform as transformGetAi
import ai.gartetra.gartetra.data.api.response.ai.update.ResponseAIUpdate
import ai.gartetra.gartetra.data.api.response.ai.voice.ResponseDeleteVoice
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.ai.AIUpdate
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import retrofit2.Response
import exception.AirFriendException
import exception.AirFriendException.ApiException.ApiErrorCode
import logging.AppLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.compat.TimeConverter
import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader
import ai.gartetra.gartetra.data.api.request.RequestHashtag
import ai.gartetra.gartetra.data.api.response.ai.categories.ResponseGetAIByCategoryId
import ai.gartetra.gartetra.data.api.response.ai.delete.ResponseAIDeletion
import ai.gartetra.gartetra.data.api.response.ai.followers.ResponseAiFollower
import ai.gartetra.gartetra.data.api.response.ai.greeting.ResponseGetAIGreeting
import ai.gartetra.gartetra.data.api.response.ai.hashtag.ResponseHash
import ai.gartetra.gartetra.data.api.response.ai.prompt.ResponseGetAIPrompt
import ai.gartetra.gartetra.data.api.response.ai.voice.ResponseGetVoice
import ai.gartetra.gartetra.data.api.response.user.follow.ResponseUserFollow
import ai.gartetra.gartetra.domain.model.Hashtag
import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.domain.model.ai.FeaturedAIResult
import ai.gartetra.gartetra.domain.model.ai.Greeting
import ai.gartetra.gartetra.domain.model.ai.Prompt
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategoryId
import ai.gartetra.gartetra.domain.model.voice.CurrentVoice
import android.content.Context
import app.compat.JsonCodec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flowOn
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import app.datastore.GartetraDataStore
import java.util.Date

/**
 * AI Api 接続 クライアント
 *
 * @constructor
 * AI Api 接続 クライアント インスタンスを生成します。
 *
 * @param retrofit Api インターフェイス 実装 の生成元
 * @param dataStore セッション (認証 トークン) の保存先
 */
class AiApiClientImpl(
    jsonConverter: JsonCodec,
    val timeConverter: TimeConverter,
    dataStore: GartetraDataStore,
    context: Context,
    val coroutineDispatcher: CoroutineDispatcher,
    retrofit: Retrofit
) : BaseApiClient2(dataStore, jsonConverter), AiApiClient {

    /**
     * Retrofit builds the AiApi implementation once, at construction. Every collector class below
     * reaches it through client.aiApi, so all requests share this one instance and the Retrofit
     * object's base URL and converters.
     */
    val aiApi = retrofit.create(AiApi::class.java)

    // Retrofit endpoints for AI resources.
    interface AiApi {
        // Each endpoint returns a Retrofit Response rather than the bare body, so an HTTP error
        // status arrives as a value instead of an exception and is handed on to withErrorHandling.
        // The Authorization header is sent exactly as the session supplies it.
        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("ai/{ai_uuid}")
        suspend fun getAi(
            @Header("Authorization") jwtToken: String,
            @Path("ai_uuid") aiUuid: String,
            @Query("via") via: String
        ): Response<ResponseGetAI>

        // Same ai_uuid path as getAi and updateAi; only the HTTP method differs, so the verb
        // annotation alone decides whether a call reads, replaces or removes the resource.
        @Headers("Content-Type: application/json; charset=utf-8")
        @DELETE("ai/{ai_uuid}")
        suspend fun deleteAi(
            @Header("Authorization") jwtToken: String,
            @Path("ai_uuid") aiUuid: String
        ): Response<ResponseAIDeletion>

        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("ai/{ai_uuid}/voices")
        suspend fun getVoices(
            @Header("Authorization") jwtToken: String,
            @Path("ai_uuid") aiUuid: String
        ): Response<ResponseGetVoice>

        @Headers("Content-Type: application/json; charset=utf-8")
        @DELETE("ai/{ai_uuid}/voices")
        suspend fun deleteVoices(
            @Header("Authorization") jwtToken: String,
            @Path("ai_uuid") aiUuid: String
        ): Response<ResponseDeleteVoice>

        // The RequestAIUpdate body is serialized by whichever converter the Retrofit instance was
        // built with, and the reply is read as ResponseAIUpdate, whose status field the update
        // status collector checks.
        @Headers("Content-Type: application/json; charset=utf-8")
        @PUT("ai/{ai_uuid}")
        suspend fun updateAi(
            @Header("Authorization") jwtToken: String,
            @Path("ai_uuid") aiUuid: String,
            @Body param: RequestAIUpdate
        ): Response<ResponseAIUpdate>

        @Headers("Content-Type: application/json; charset=utf-8")
        @PUT("ai/{ai_uuid}/hashtags")
        suspend fun updateAiHashtags(
            @Header("Authorization") jwtToken: String,
            @Path("ai_uuid") aiUuid: String,
            @Body param: RequestHashtag
        ): Response<ResponseHash>

        // The name travels as a query parameter, so Retrofit URL-encodes it. This endpoint and the
        // greeting one below declare no Content-Type header, and neither sends a body.
        @GET("ai/profile")
        suspend fun getProfile(
            @Header("Authorization") jwtToken: String,
            @Query("name") name: String
        ): Response<ResponseGetAIPrompt>

        @GET("ai/greeting")
        suspend fun getAiGreeting(
            @Header("Authorization") jwtToken: String,
            @Query("name") name: String
        ): Response<ResponseGetAIGreeting>

        // Retrofit leaves out a query parameter whose value is null. Passing null for both recsys
        // UUIDs requests the category with no cursor at all, while start = null and last = "x"
        // sends only last_recsys_ai_uuid=x.
        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("ai/categories/{category_uuid}")
        suspend fun getAiByCategory(
            @Header("Authorization") jwtToken: String,
            @Path("category_uuid") categoryUuid: String,
            @Query("start_recsys_ai_uuid") startRecsysAiUuid: String?,
            @Query("last_recsys_ai_uuid") lastRecsysAiUuid: String?,
        ): Response<ResponseGetAIByCategoryId>

        // The null-omission rule applies to until and since as well. The body here is a plain JSON
        // list rather than a wrapper object.
        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("ai/{ai_uuid}/followers/requested")
        suspend fun getFollowRequestedByAi(
            @Header("Authorization") jwtToken: String,
            @Path("ai_uuid") aiId: String,
            @Query("until") until: String?,
            @Query("since") since: String?
        ): Response<List<ResponseUserFollow>>

        // Like the requested-followers call, but with an extra nullable lang parameter. When lang
        // is null, Retrofit omits it from the query string.
        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("ai/{ai_uuid}/followers")
        suspend fun getAiFollowers(
            @Header("Authorization") jwtToken: String,
            @Path("ai_uuid") aiId: String,
            @Query("until") until: String?,
            @Query("since") since: String?,
            @Query("lang") lang: String?
        ): Response<List<ResponseAiFollower>>
    }

    /**
     * Inside out, the layers are: the session flow, GetAIResponseFlow issuing the GET,
     * withErrorHandling reducing each Response to a nullable body, and ArtificialIntelligenceFlow
     * converting that body to the domain model. flowOn moves all of this onto coroutineDispatcher,
     * while the caller keeps its own context.
     */
    override suspend fun getAi(
        accountId: AccountId,
        via: String
    ): Flow<ArtificialIntelligence> {
        AppLog.tag("##ApiC#Ai")
        // These log calls run when getAi is called, not when the flow is collected. A flow that is
        // built but never collected therefore leaves a start line with no matching end line.
        AppLog.log("AiApiClient.get start. accountId = $accountId")
        return ArtificialIntelligenceFlow(
            withErrorHandling(
                GetAIResponseFlow(
                    createFlow(),
                    this,
                    accountId,
                    via
                )
            ),
            this
        ).flowOn(coroutineDispatcher)
    }

    override suspend fun followAi(accountId: AccountId): Flow<Boolean> {
        AppLog.tag("##ApiC#Ai")
        AppLog.log("AiApiClient.delete voice start. accountId = $accountId")
        return DeleteVoiceStatusFlow(
            withErrorHandling(
                DeleteVoiceResponseFlow(
                    createFlow(),
                    this,
                    accountId
                )
            ),
            this
        ).flowOn(coroutineDispatcher)
    }

    /**
     * Unlike most chains here, CurrentVoiceFlow receives only the error-handled flow and no client
     * reference.
     */
    override suspend fun getVoice(accountId: AccountId): Flow<CurrentVoice> {
        AppLog.tag("##ApiC#Ai")
        AppLog.log("AiApiClient.getVoice. accountId = $accountId")
        return CurrentVoiceFlow(
            withErrorHandling(
                VoiceFlow(
                    createFlow(),
                    this,
                    accountId
                )
            )
        ).flowOn(coroutineDispatcher)
    }

    /**
     * Same layering as getAi. The AIUpdate is captured by AIUpdateResponseFlow and turned into a
     * request body only when the session flow emits.
     */
    override suspend fun updateAi(accountId: AccountId, aiUpdate: AIUpdate): Flow<Boolean> {
        AppLog.tag("##ApiC#Ai")
        AppLog.log("AiApiClient.update start. accountId = $accountId aiUpdate = $aiUpdate")
        return AIUpdateStatusFlow(
            withErrorHandling(
                AIUpdateResponseFlow(
                    createFlow(),
                    this,
                    accountId,
                    aiUpdate
                )
            ),
            this
        ).flowOn(coroutineDispatcher)
    }

    /**
     * There is no flowOn and no logging here, so the request runs in whatever coroutine context
     * collects the returned flow.
     */
    override suspend fun getPrompt(name: String): Flow<Prompt> {
        return PromptFlow(
            withErrorHandling(
                PromptResponseFlow(
                    createFlow(),
                    this,
                    name
                )
            )
        )
    }

    /**
     * Same shape as getPrompt, with the same context rule: the call runs where the result is
     * collected.
     */
    override suspend fun getGreeting(name: String): Flow<Greeting> {
        return GreetingFlow(
            withErrorHandling(
                GreetingResponseFlow(
                    createFlow(),
                    this,
                    name
                )
            )
        )
    }

    /**
     * Both recsys UUIDs are passed through unchanged to the category endpoint, where a null value
     * drops that query parameter. This method also has no flowOn.
     */
    override suspend fun getFeaturedAi(categoryId: FeatureCategoryId, startRecsysAiUuid: String?, lastRecsysAiUuid: String?): Flow<FeaturedAIResult> {
        return FeaturedAIResultFlow(
            withErrorHandling(
                FeaturedByCategoryIdFlow(
                    createFlow(),
                    this,
                    categoryId,
                    startRecsysAiUuid,
                    lastRecsysAiUuid
                )
            )
        )
    }

    /**
     * The hashtag and the isAdd flag go unchanged into HashtagControlFlow, and
     * HashtagControlResultFlow reduces the outcome to a Boolean.
     */
    override suspend fun setFollowHashtag(accountId: AccountId, hashtag: Hashtag, isAdd: Boolean): Flow<Boolean> {
        AppLog.tag("##ApiC#Ai")
        AppLog.log("AiApiClient.controlHashtag start. hashtag = $hashtag isAdd = $isAdd accountId = $accountId")
        return HashtagControlResultFlow(
            withErrorHandling(
                HashtagControlFlow(
                    createFlow(),
                    this,
                    accountId,
                    hashtag,
                    isAdd
                )
            ),
            this
        ).flowOn(coroutineDispatcher)
    }

    /**
     * until is passed before since into AiFollowRequestedFlow, which matches the until-then-since
     * parameter order of the followers/requested endpoint. Swapping them here would reverse the
     * time window.
     */
    override suspend fun getFollowedAis(
        accountId: AccountId,
        since: Date,
        until: Date
    ): Flow<List<Follow>> {
        AppLog.tag("##ApiC#Ai")
        AppLog.log("AiApiClient. getFollowRequested start.until = $until since = $since")
        return FollowRequestedListFlow(
            withErrorHandling(
                AiFollowRequestedFlow(
                    createFlow(),
                    this,
                    accountId,
                    until,
                    since
                )
            ),
            this
        ).flowOn(coroutineDispatcher)
    }

    /**
     * DeletionFlow issues the DELETE. BooleanMapFlow then sends each nullable ResponseAIDeletion
     * through DeletionResultCollector to produce the Boolean.
     */
    override suspend fun deleteAi(accountId: AccountId): Flow<Boolean> {
        AppLog.tag("##ApiC#Ai")
        AppLog.log("AiApiClient.delete start. accountId = $accountId")
        return BooleanMapFlow(
            withErrorHandling(
                DeletionFlow(
                    createFlow(),
                    this,
                    accountId
                )
            ),
            this
        ).flowOn(coroutineDispatcher)
    }

    /**
     * until may be null and is passed through as is.
     */
    override suspend fun getAiFollowers(
        accountId: AccountId,
        until: Date?
    ): Flow<List<Follow>> {
        AppLog.tag("##ApiC#Ai")
        AppLog.log("AiApiClient.getFollowers start. accountId = $accountId until = $until")
        return FollowersListFlow(
            withErrorHandling(
                FollowersFlow(
                    createFlow(),
                    this,
                    accountId,
                    until
                )
            ),
            this
        ).flowOn(coroutineDispatcher)
    }

    /**
     * AI Get 通信 要求
     *
     * @property flow セッション フロー
     * @property client Api クライアント
     * @property accountId アカウント ID
     * @property aiId AI ID
     */
    private class GetAIResponseFlow(
        private val flow: Flow<RequestHeader>,

        private val client: AiApiClientImpl,
        private val accountId: AccountId,
        private val aiId: String
    ): Flow<Response<ResponseGetAI>> {
        /**
         * Collecting this flow subscribes to the session flow. Every RequestHeader it emits
         * produces exactly one getAi call whose raw Response is forwarded, so a session flow that
         * emits twice makes two requests.
         */
        override suspend fun collect(collector: FlowCollector<Response<ResponseGetAI>>) {
            flow.collect(
                GetAICollector(
                    collector = collector,

                    client = client,
                    accountId = accountId,
                    aiId = aiId
                )
            )
        }
    }

    /**
     * AI Get 通信コレクタ
     *
     * @property collector 出力先
     * @property client Api クライアント
     * @property accountId アカウント ID
     * @property aiId AI ID
     */
    private class GetAICollector(
        private val collector: FlowCollector<Response<ResponseGetAI>>,

        private val client: AiApiClientImpl,
        private val accountId: AccountId,
        private val aiId: String,
    ): FlowCollector<RequestHeader> {
        /**
         * The account id fills the ai_uuid path segment, and the via string, held here as aiId,
         * fills the via query. The call suspends until the HTTP exchange ends, and a network
         * failure propagates out of emit as an exception.
         */
        override suspend fun emit(session: RequestHeader) {
            collector.emit(
                client.aiApi.getAi(
                    jwtToken = session.authorization,
                    aiUuid = accountId.value,
                    via = aiId
                )
            )
        }
    }

    /**
     * AI データ フロー
     *
     * @property flow AI 取得 レスポンス フロー
     * @property client Api クライアント
     */
    private class ArtificialIntelligenceFlow(
        private val flow: Flow<ResponseGetAI?>,
        private val client: AiApiClientImpl
    ): Flow<ArtificialIntelligence> {
        /**
         * Each nullable ResponseGetAI from upstream becomes one ArtificialIntelligence downstream.
         * There is no buffering, so the collector runs in step with the request chain.
         */
        override suspend fun collect(collector: FlowCollector<ArtificialIntelligence>) {
            flow.collect(
                ArtificialIntelligenceCollector(
                    collector = collector,
                    client = client,
                )
            )
        }
    }

    /**
     * AI データ コレクタ
     *
     * @property collector コレクタ
     * @property client Api クライアント
     */
    private class ArtificialIntelligenceCollector(
        private val collector: FlowCollector<ArtificialIntelligence>,
        private val client: AiApiClientImpl
    ): FlowCollector<ResponseGetAI?> {
        override suspend fun emit(response: ResponseGetAI?) {
            AppLog.writer.also { w ->
                w.setTag("##ApiC#Ai")

                // The response is logged before the null check, so a missing body still shows up
                // in the log as res = null.
                w.log("AiApiClient.get end. res = $response")
            }
            // A non-null body is converted by transformGetAi with the client's timeConverter. A
            // null body becomes ApiException(NOT_FOUND), which ends the flow with that exception
            // instead of emitting.
            collector.emit(
                response?.transformGetAi(client.timeConverter)
                    ?: throw AirFriendException.ApiException(ApiErrorCode.NOT_FOUND)
            )
        }
    }

    /**
     * AI 更新 通信 要求
     *
     * @property flow セッション フロー
     * @property client Api クライアント
     * @property accountId アカウント ID
     * @property aiUpdate AI 更新 インスタンス
     */
    private class AIUpdateResponseFlow(
        private val flow: Flow<RequestHeader>,

        private val client: AiApiClientImpl,
        private val accountId: AccountId,
        private val aiUpdate: AIUpdate
    ): Flow<Response<ResponseAIUpdate>> {
        /**
         * One updateAi request per RequestHeader from the session flow; the same accountId and
         * aiUpdate are reused for every emission.
         */
        override suspend fun collect(collector: FlowCollector<Response<ResponseAIUpdate>>) {
            flow.collect(
                AIUpdateCollector(
                    collector = collector,

                    client = client,
                    accountId = accountId,
                    aiUpdate = aiUpdate
                )
            )
        }
    }

    /**
     * AI 更新 通信 コレクタ
     *
     * @property collector データ 出力
     * @property client Api クライアント
     * @property accountId アカウント ID
     * @property aiUpdate AI 更新 インスタンス
     */
    private class AIUpdateCollector(
        private val collector: FlowCollector<Response<ResponseAIUpdate>>,

        private val client: AiApiClientImpl,
        private val accountId: AccountId,
        private val aiUpdate: AIUpdate
    ): FlowCollector<RequestHeader> {
        /**
         * A new RequestAIUpdate is created and filled from aiUpdate on each emission, so no
         * request object is shared between calls.
         */
        override suspend fun emit(session: RequestHeader) {
            collector.emit(
                client.aiApi.updateAi(
                    jwtToken = session.authorization,
                    aiUuid = accountId.value,
                    param = RequestAIUpdate().transformAiUpdate(aiUpdate)
                )
            )
        }
    }

    /**
     * AI 更新 ステータス フロー
     *
     * @property flow フロー
     * @property client クライアント
     */
    private class AIUpdateStatusFlow(
        private val flow: Flow<ResponseAIUpdate?>,
        private val client: AiApiClientImpl
    ): Flow<Boolean> {
        /**
         * Maps each nullable update body to one Boolean through AIUpdateStatusCollector. The
         * client is handed on, but the collector shown here does not use it.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(
                AIUpdateStatusCollector(
                    collector = collector,
                    client = client
                )
            )
        }
    }

    /**
     * AI 更新 ステータス コレクタ
     *
     * @property collector 出力先
     * @property client クライアント
     */
    private class AIUpdateStatusCollector(
        private val collector: FlowCollector<Boolean>,
        private val client: AiApiClientImpl
    ): FlowCollector<ResponseAIUpdate?> {
        override suspend fun emit(value: ResponseAIUpdate?) {
            AppLog.writer.also { w ->
                w.setTag("##ApiC#Ai")
                // Logged before the null check, so a null body is still recorded.
                w.log("AiApiClient.update end. res = $value")
            }
            // Success is an exact, case-sensitive match of status against "OK". For example, "OK"
            // gives true, while "ok" or "NG" gives false, and only a missing body throws.
            collector.emit(
                if (value != null) {
                    (value.status == "OK")
                } else {
                    throw AirFriendException.ApiException(ApiErrorCode.NOT_FOUND)
                }
            )
        }
    }

    /**
     * 音声削除 通信 要求
     *
     * @property flow セッション フロー
     * @property client Api クライアント
     * @property accountId アカウント ID
     */
    private class DeleteVoiceResponseFlow(
        private val flow: Flow<RequestHeader>,

        private val client: AiApiClientImpl,
        private val accountId: AccountId
    ): Flow<Response<ResponseDeleteVoice>> {
        /**
         * One deleteVoices request per session emission, made for the captured accountId.
         */
        override suspend fun collect(collector: FlowCollector<Response<ResponseDeleteVoice>>) {
            flow.collect(
                DeleteVoiceCollector(
                    collector = collector,

                    client = client,
                    accountId = accountId
                )
            )
        }
    }

    /**
     * 音声 削除 通信 コレクタ
     *
     * @property collector データ 出力
     * @property client Api クライアント
     * @property accountId アカウント ID
     */
    private class DeleteVoiceCollector(
        private val collector: FlowCollector<Response<ResponseDeleteVoice>>,

        private val client: AiApiClientImpl,
        private val accountId: AccountId
    ): FlowCollector<RequestHeader> {
        /**
         * Only the account id and the token are sent; the DELETE carries no body.
         */
        override suspend fun emit(session: RequestHeader) {
            collector.emit(
                client.aiApi.deleteVoices(
                    jwtToken = session.authorization,
                    aiUuid = accountId.value
                )
            )
        }
    }

    /**
     * 音声 削除 ステータス フロー
     *
     * @property flow フロー
     * @property client クライアント
     */
    private class DeleteVoiceStatusFlow(
        private val flow: Flow<ResponseDeleteVoice?>,
        private val client: AiApiClientImpl
    ): Flow<Boolean> {
        /**
         * Maps each nullable voice-deletion body to a Boolean through DeleteVoiceStatusCollector.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(
                DeleteVoiceStatusCollector(
                    collector = collector,
                    client = client
                )
            )
        }
    }

    /**
     * 音声 削除 ステータス コレクタ
     *
     * @property collector 出力先
     * @property client クライアント
     */
    private class DeleteVoiceStatusCollector(
        private val collector: FlowCollector<Boolean>,
        private val client: AiApiClientImpl
    ): FlowCollector<ResponseDeleteVoice?> {
        override suspend fun emit(value: ResponseDeleteVoice?) {
            AppLog.writer.also { w ->
                w.setTag("##ApiC#Ai")
                // Logged before the null check, so a null body still appears in the log.
                w.log("AiApiClient.delete Voice end. res = $value")
            }
            // Same rule as the update status: exactly "OK" yields true, any other status yields
            // false, and a null body throws ApiException(NOT_FOUND).
            collector.emit(
                if (value != null) {
                    (value.status == "OK")
                } else {
                    throw AirFriendException.ApiException(ApiErrorCode.NOT_FOUND)
                }
            )
        }
    }

    /**
     * ブール値 マップ フロー
     *
     * @property flow フロー
     * @property client クライアント
     */
    private class BooleanMapFlow(
        private val flow: Flow<ResponseAIDeletion?>,
        private val client: AiApiClientImpl
    ): Flow<Boolean> {
        /**
         * Each nullable deletion body is passed, together with the client, to
         * DeletionResultCollector, which produces the Boolean.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(
                DeletionResultCollector(
                    collector,
                    client
                )
            )
        }
    }
}
