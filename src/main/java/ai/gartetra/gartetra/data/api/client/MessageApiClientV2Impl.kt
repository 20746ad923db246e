/*
 * Checks whether a message's voice is available by chaining cold flows. createFlow supplies the
 * auth header, and FetchRequestHeaderFlow calls the voice endpoint with it. withErrorHandling
 * turns the HTTP response into a body or an error, and CheckAvailabilityFlow maps that body to a
 * Boolean. The connection methods delegate to the web socket controller.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.ResponseMessageVoice
import android.app.Application
import app.compat.KeyValueStore
import app.datastore.GartetraDataStore
import exception.AirFriendException.ApiException
import exception.AirFriendException.ApiException.ApiErrorCode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import timber.log.Timber
import app.websocket.WebSocketController
import ai.gartetra.gartetra.data.api.client.BaseApiClient2.RequestHeader

class MessageApiClientV2Impl(
    val coroutineDispatcher: CoroutineDispatcher,
    val webSocketController: WebSocketController,
    dataStore: GartetraDataStore,
    jsonConverter: KeyValueStore,
    retrofit: Retrofit,
) : BaseApiClient2(dataStore, jsonConverter), AvailabilityApiClient {
    val voiceApi: VoiceApi = retrofit.create(VoiceApi::class.java)

    override fun observeConnection(): Flow<Boolean> = webSocketController.sessionFlow()

    override fun initialize(application: Application): Flow<Unit> = webSocketController.connect(application)

    override fun isConnected() = webSocketController.isConnected()

    override suspend fun checkAvailability(messageId: String): Flow<Boolean> {
        Timber.tag("##ApiC#MessageV2").d("MessageApiClient. voice. messageId = $messageId")

        // Nothing runs until the flow is collected. flowOn moves the header lookup, request and
        // parsing onto coroutineDispatcher, while the collector stays in its own context. An
        // IOException retry reruns both the header lookup and the request.
        return FetchRequestHeaderFlow(createFlow(), messageId = messageId)
            .let { withErrorHandling(it) }
            .let { CheckAvailabilityFlow(it, messageId = messageId) }
            .flowOn(coroutineDispatcher)
    }

    private inner class FetchRequestHeaderFlow(
        private val flow: Flow<RequestHeader>,
        private val messageId: String,
    ) : Flow<Response<ResponseMessageVoice>> {
        /**
         * Makes one request for each header the upstream emits, passing the token unchanged as the
         * Authorization value.
         */
        override suspend fun collect(collector: FlowCollector<Response<ResponseMessageVoice>>) {
            flow.collect { requestHeader ->
                val response =
                    voiceApi.fetchVoice(
                        jwtToken = requestHeader.authorization,
                        messageId = messageId,
                    )
                collector.emit(response)
            }
        }
    }

    private inner class CheckAvailabilityFlow(
        private val flow: Flow<ResponseMessageVoice?>,
        private val messageId: String,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect { messageVoiceDetail ->
                Timber.tag("##ApiC#MessageV2").d("MessageApiClient. messageId = $messageId")

                if (messageVoiceDetail == null) {
                    // A null body ends the flow with NOT_FOUND instead of emitting false.
                    throw ApiException(ApiErrorCode.NOT_FOUND)
                } else {
                    // Gives true only for the exact status string "OK"; any other value, including
                    // "ok", gives false.
                    collector.emit(messageVoiceDetail.status == "OK")
                }
            }
        }
    }

    interface VoiceApi {
        /**
         * The Authorization value is whatever string the caller passes; no prefix is added here.
         */
        @GET("messages/{message_uuid}/voices")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun fetchVoice(
            @Header("Authorization") jwtToken: String,
            @Path("message_uuid") messageId: String,
        ): Response<ResponseMessageVoice>
    }
}
