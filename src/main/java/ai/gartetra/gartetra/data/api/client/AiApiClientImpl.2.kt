package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestAIUpdate
import ai.gartetra.gartetra.data.api.request.RequestHashtag
import ai.gartetra.gartetra.data.api.response.ai.categories.ResponseGetAIByCategoryId
import ai.gartetra.gartetra.data.api.response.ai.delete.ResponseAIDeletion
import ai.gartetra.gartetra.data.api.response.ai.fetch.ResponseGetAI
import ai.gartetra.gartetra.data.api.response.ai.followers.ResponseAiFollower
import ai.gartetra.gartetra.data.api.response.ai.greeting.ResponseGetAIGreeting
import ai.gartetra.gartetra.data.api.response.ai.hashtag.ResponseHash
import ai.gartetra.gartetra.data.api.response.ai.prompt.ResponseGetAIPrompt
import ai.gartetra.gartetra.data.api.response.ai.update.ResponseAIUpdate
import ai.gartetra.gartetra.data.api.response.ai.voice.ResponseDeleteVoice
import ai.gartetra.gartetra.data.api.response.ai.voice.ResponseGetVoice
import ai.gartetra.gartetra.data.api.response.user.follow.ResponseUserFollow
import ai.gartetra.gartetra.domain.model.Hashtag
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.domain.model.ai.AIUpdate
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import ai.gartetra.gartetra.domain.model.ai.FeaturedAIResult
import ai.gartetra.gartetra.domain.model.ai.Greeting
import ai.gartetra.gartetra.domain.model.ai.Prompt
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategoryId
import ai.gartetra.gartetra.domain.model.voice.CurrentVoice
import android.content.Context
import app.compat.JsonCodec
import app.compat.TimeConverter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import logging.AppLog
import retrofit2.Response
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

class AiApiClientImpl(
    jsonConverter: JsonCodec,
    val timeConverter: TimeConverter,
    dataStore: GartetraDataStore,
    context: Context,
    val coroutineDispatcher: CoroutineDispatcher,
    retrofit: Retrofit
) : BaseApiClient2(dataStore, jsonConverter), AiApiClient {

    val aiApi = retrofit.create(AiApi::class.java)

    // Retrofit endpoints for AI resources.
    interface AiApi {
        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("ai/{ai_uuid}")
        suspend fun getAi(
            @Header("Authorization") jwtToken: String,
            @Path("ai_uuid") aiUuid: String,
            @Query("via") via: String
        ): Response<ResponseGetAI>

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

        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("ai/categories/{category_uuid}")
        suspend fun getAiByCategory(
            @Header("Authorization") jwtToken: String,
            @Path("category_uuid") categoryUuid: String,
            @Query("start_recsys_ai_uuid") startRecsysAiUuid: String,
            @Query("last_recsys_ai_uuid") lastRecsysAiUuid: String,
        ): Response<ResponseGetAIByCategoryId>

        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("ai/{ai_uuid}/followers/requested")
        suspend fun getFollowRequestedByAi(
            @Header("Authorization") jwtToken: String,
            @Path("ai_uuid") aiId: String,
            @Query("until") until: String,
            @Query("since") since: String
        ): Response<List<ResponseUserFollow>>

        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("ai/{ai_uuid}/followers")
        suspend fun getAiFollowers(
            @Header("Authorization") jwtToken: String,
            @Path("ai_uuid") aiId: String,
            @Query("until") until: String,
            @Query("since") since: String,
            @Query("lang") lang: String
        ): Response<List<ResponseAiFollower>>
    }

    override suspend fun get(
        accountId: AccountId,
        via: String
    ): Flow<ArtificialIntelligence> {
        AppLog.tag("##ApiC#Ai")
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

    override suspend fun deleteVoice(accountId: AccountId): Flow<Boolean> {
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

    override suspend fun update(accountId: AccountId, aiUpdate: AIUpdate): Flow<Boolean> {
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

    override suspend fun getFeaturedByCategoryId(categoryId: FeatureCategoryId, startRecsysAiUuid: String, lastRecsysAiUuid: String): Flow<FeaturedAIResult> {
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

    override suspend fun controlHashtag(accountId: AccountId, hashtag: Hashtag, isAdd: Boolean): Flow<Boolean> {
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

    override suspend fun getFollowRequested(
        accountId: AccountId,
        since: Date,
        until: Date
    ): Flow<List<Follow>> {
        AppLog.tag("##ApiC#Ai")
        AppLog.log("AiApiClient. getFollowRequested start.until = $until since = $since")
        return FollowRequestedListFlow(
            withErrorHandling(
                FollowRequestedFlow(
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

    override suspend fun delete(accountId: AccountId): Flow<Boolean> {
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

    override suspend fun getFollowers(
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
                    accountId
                )
            ),
            this
        ).flowOn(coroutineDispatcher)
    }

}
