package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.conversation.ResponseConversationModels
import ai.gartetra.gartetra.data.api.response.conversation.transform
import ai.gartetra.gartetra.domain.model.ai.ConversationModel
import ap.ApiResponse
import ap.Retrofit
import c0.GarteTraException.ApiException
import c0.GarteTraException.ApiException.ApiErrorCode
import cp.GET
import cp.Header
import cp.Headers
import app.compat.JsonConverter
import dp.AppLog
import app.flow.util.flowOn
import on.CoroutineDispatcher
import rn.Flow
import rn.map
import app.datastore.DataStore

class ConversationModelApiClientImpl(
    jsonConverter: JsonConverter,
    dataStore: DataStore,
    private val coroutineDispatcher: CoroutineDispatcher,
    retrofit: Retrofit
) : BaseApiClient(dataStore, jsonConverter), ConversationModelApiClient {

    interface ConversationModelService {
        @GET("convai-models")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchConversationModels(
            @Header("Authorization") jwtToken: String,
        ): ApiResponse<ResponseConversationModels>
    }

    private val api = retrofit.create(ConversationModelService::class.java)

    /**
     * Fetches all available conversation models.
     */
    override suspend fun fetchAllAvailableConversationModels(): Flow<Map<String, List<ConversationModel>>> {
        AppLog.writer.info("##ApiC#Convai")
        AppLog.writer.debug("ConvaiApiClient. fetchAllAvailableConversationModels")
        return createFlow()
            .map { api.fetchConversationModels(it.jwtToken) }
            .withErrorHandling()
            .map { res ->
                AppLog.writer.info("##ApiC#Convai")
                AppLog.writer.debug("ConvaiApiClient. fetchAllAvailableConversationModels end. res = $res")
                res?.transform() ?: throw ApiException(ApiErrorCode.NOT_FOUND)
            }
            .flowOn(coroutineDispatcher)
    }
}
