/*
 * Calls a REST service to create, delete and list replacements for an AI and a user, and returns
 * each result as a cold Flow. Each public method chains the same stages. createFlow() from
 * BaseApiClient2 supplies a request header, and a private Flow class turns each header into one
 * Retrofit call. withErrorHandling() then reduces the Response to a nullable body, and a final
 * Flow class maps that body to the caller's type. Nothing runs until the returned flow is
 * collected, and flowOn moves the upstream stages onto the injected dispatcher.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestCreateReplacement
import ai.gartetra.gartetra.data.api.response.replacement.ResponseCreateReplacement
import ai.gartetra.gartetra.data.api.response.replacement.ResponseDeleteReplacement
import ai.gartetra.gartetra.data.api.response.replacement.ResponseGetReplacement
import ai.gartetra.gartetra.domain.model.replacement.Replacement
import app.compat.KeyValueStore
import app.compat.TimeConverter
import app.datastore.GartetraDataStore
import exception.AirFriendException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import timber.log.Timber
import java.util.Date

class ReplacementApiClientImpl(
    val dispatcher: CoroutineDispatcher,
    val timeConverter: TimeConverter,
    dataStore: GartetraDataStore,
    jsonConverter: KeyValueStore,
    retrofit: Retrofit,
) : ReplacementApiClient, BaseApiClient2(dataStore, jsonConverter) {
    /**
     * Built once per client instance; the private Flow classes reach it through their apiClient
     * reference.
     */
    val api: ReplacementApi = retrofit.create(ReplacementApi::class.java)

    /**
     * Every method returns Response rather than the bare body, so with Retrofit's suspend support
     * an HTTP error status arrives as a Response instead of an exception, and judging it is left
     * to withErrorHandling.
     */
    interface ReplacementApi {
        // Retrofit leaves a null until or since out of the query string, so either bound of the
        // listing can be omitted.
        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("replacements/ai/{ai_uuid}/users/{user_uuid}/created")
        suspend fun getReplacements(
            @Header("Authorization") jwtToken: String,
            @Path("ai_uuid") aiId: String,
            @Path("user_uuid") providerId: String,
            @Query("until") until: String?,
            @Query("since") since: String?,
        ): Response<List<ResponseGetReplacement>>

        @Headers("Content-Type: application/json; charset=utf-8")
        @DELETE("replacements/{replacement_uuid}")
        suspend fun deleteReplacement(
            @Header("Authorization") jwtToken: String,
            @Path("replacement_uuid") replacementId: String,
        ): Response<ResponseDeleteReplacement>

        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("replacements")
        suspend fun createReplacement(
            @Header("Authorization") jwtToken: String,
            @Body request: RequestCreateReplacement,
        ): Response<ResponseCreateReplacement>
    }

    override suspend fun isReplacementReady(replacementId: String): Flow<Boolean> {
        // Timber.tag applies only to the next log call on the current thread, which is why it is
        // repeated before each Timber.d in this class.
        Timber.tag("##ApiC#Replacement")
        Timber.d("ReplaceApiClient. deleteReplacement start. replacementId = $replacementId")

        // Only assembles the chain: the DELETE for replacementId is sent when the flow returned
        // below is collected, not when this method returns.
        val responseFlow = DeleteReplacementFlow(
            createFlow(),
            this,
            replacementId
        ).withErrorHandling()
        return DeleteReplacementFlow2(responseFlow, this).flowOn(dispatcher)
    }

    override suspend fun updateReplacement(
        aiId: String,
        providerId: String,
        text: String
    ): Flow<Pair<Boolean, String>> {
        Timber.tag("##ApiC#Replacement")
        Timber.d("ReplaceApiClient. createReplacement start. aiId = $aiId")

        // Collecting the result posts text once for each header that createFlow() emits.
        val responseFlow = CreateReplacementFlow(createFlow(), aiId, providerId, text, this)
            .withErrorHandling()
        return CreateReplacementResultFlow(responseFlow, this).flowOn(dispatcher)

    }

    override suspend fun getReplacements(
        aiId: String,
        providerId: String,
        from: Date,
        to: Date
    ): Flow<List<Replacement>> {
        Timber.tag("##ApiC#Replacement")
        Timber.d("ReplaceApiClient. fetchReplacementList start. aiId = $aiId providerId = $providerId")
        val responseFlow = FetchReplacementListFlow(createFlow(), this, aiId, providerId, from, to)
            .withErrorHandling()
        // from and to are handed to the listing stages, which own how they become the since and
        // until query values.
        return ReplacementListFlow(responseFlow, aiId, providerId, this).flowOn(dispatcher)


    }

    private class DeleteReplacementFlow(
        private val flow: Flow<BaseApiClient2.RequestHeader>,
        private val apiClient: ReplacementApiClientImpl,
        private val replacementId: String,
    ): Flow<Response<ResponseDeleteReplacement>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseDeleteReplacement>>) {
            // Completes when the upstream header flow completes; each header it emits triggers
            // exactly one DELETE with the same replacementId.
            return flow.collect(DeleteReplacementFlowCollector(collector, apiClient, replacementId))
        }

        private class DeleteReplacementFlowCollector(
            private val collector: FlowCollector<Response<ResponseDeleteReplacement>>,
            private val apiClient: ReplacementApiClientImpl,
            private val replacementId: String,
        ): FlowCollector<BaseApiClient2.RequestHeader> {
            override suspend fun emit(value: BaseApiClient2.RequestHeader) {
                val response = apiClient.api.deleteReplacement(
                    value.authorization,
                    replacementId
                )
                // The raw Response is forwarded unchanged, successful or not, for
                // withErrorHandling to inspect downstream.
                return collector.emit(response)
            }
        }
    }

    private class CreateReplacementFlow(
        private val flow: Flow<BaseApiClient2.RequestHeader>,
        private val aiId: String,
        private val providerId: String,
        private val text: String,
        private val apiClient: ReplacementApiClientImpl,
    ): Flow<Response<ResponseCreateReplacement>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseCreateReplacement>>) {

            return flow.collect(object : FlowCollector<BaseApiClient2.RequestHeader> {
                override suspend fun emit(value: BaseApiClient2.RequestHeader) {
                    // The request body is rebuilt on every emission from the same constructor
                    // values, so repeated headers send identical bodies.
                    val requestCreateReplacement = RequestCreateReplacement(aiId, providerId, text)
                    val response = apiClient.api.createReplacement(value.authorization, requestCreateReplacement)
                    return collector.emit(response)
                }
            })
        }

    }

    private class CreateReplacementResultFlow(
        private val flow: Flow<ResponseCreateReplacement?>,
        private val apiClient: ReplacementApiClientImpl,
    ): Flow<Pair<Boolean, String>> {
        override suspend fun collect(collector: FlowCollector<Pair<Boolean, String>>) {

            return flow.collect(object : FlowCollector<ResponseCreateReplacement?> {
                override suspend fun emit(value: ResponseCreateReplacement?) {
                    Timber.tag("##ApiC#Replacement")
                    Timber.d("ReplaceApiClient.  createReplacement end. res = $value")
                    // A null body from the error-handling stage ends collection with a NOT_FOUND
                    // ApiException thrown to whoever collects the returned flow.
                    if (value == null) {
                        throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
                    }
                    // The status must equal "OK" exactly: "OK" yields (true, id), while "ok" or
                    // "ERROR" yields (false, id); the replacementId is emitted in both cases.
                    val isSuccess = value.status == "OK"
                    return collector.emit(Pair(isSuccess, value.replacementId))
                }
            })
        }

    }



}
