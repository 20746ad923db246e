/*
 * Fetches the available conversation models and exposes them as a Flow of model lists keyed by
 * string. It follows the BaseApiClient2 pattern: the value from createFlow supplies the
 * Authorization header, the call's result goes through withErrorHandling, and the result is
 * transformed into domain models on the injected dispatcher.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.conversation.ResponseConversationModels
import ai.gartetra.gartetra.data.api.response.conversation.transform
import ai.gartetra.gartetra.domain.model.ai.ConversationModel
import retrofit2.Response
import retrofit2.Retrofit
import exception.AirFriendException.ApiException
import exception.AirFriendException.ApiException.ApiErrorCode
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import app.compat.JsonCodec
import logging.AppLog
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.datastore.GartetraDataStore

class ConversationModelApiClientImpl(
    jsonConverter: JsonCodec,
    dataStore: GartetraDataStore,
    private val coroutineDispatcher: CoroutineDispatcher,
    retrofit: Retrofit
) : BaseApiClient2(dataStore, jsonConverter), ConversationApiClient {

    /**
     * The JWT is a per-call header parameter, so each request uses the authorization carried by
     * the value emitted from createFlow.
     */
    interface ConversationModelService {
        @GET("convai-models")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchConversationModels(
            @Header("Authorization") jwtToken: String,
        ): Response<ResponseConversationModels>
    }

    private val api = retrofit.create(ConversationModelService::class.java)

    /**
     * Fetches all available conversation models.
     */
    override suspend fun observeAllConversationModels(): Flow<Map<String, List<ConversationModel>>> {
        AppLog.writer.info("##ApiC#Convai")
        AppLog.writer.debug("ConvaiApiClient. fetchAllAvailableConversationModels")
        // Nothing is requested until the Flow is collected. flowOn only affects the operators
        // above it, so the call and the transform run on coroutineDispatcher, while the two log
        // lines above run in the caller's context.
        return createFlow()
            .map { api.fetchConversationModels(it.authorization) }
            .withErrorHandling()
            .map { res ->
                AppLog.writer.info("##ApiC#Convai")
                AppLog.writer.debug("ConvaiApiClient. fetchAllAvailableConversationModels end. res = $res")
                // A null result after error handling is raised as a NOT_FOUND ApiException; it
                // does not become an empty map.
                res?.transform() ?: throw ApiException(ApiErrorCode.NOT_FOUND)
            }
            .flowOn(coroutineDispatcher)
    }
}
