/*
 * Sends a request to create an AI and reports back whether the server accepted it and the ID it
 * returned. The request body is built from the AI's account, icon and optional voice settings. The
 * returned flow is a chain of hand-written flows: `createFlow()` emits request headers,
 * `NewAiResponseFlow` posts the body once per header, `withErrorHandling` turns Retrofit responses
 * into nullable bodies, and `AiCreationResultFlow` maps each body to a pair. The chain is cold, so
 * nothing is posted until a caller collects it, and each new collection posts again.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestAICreationV3
import ai.gartetra.gartetra.data.api.response.ai.create.ResponseAICreation
import ai.gartetra.gartetra.domain.model.VoiceConfigOnCreation
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import android.content.Context
import app.datastore.GartetraDataStore
import exception.AirFriendException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import app.compat.ImageEncoder
import app.compat.KeyValueStore
import timber.log.Timber

class AiApiClientV3Impl(
   jsonConverter: KeyValueStore,
   dataStore: GartetraDataStore,
   private val context: Context,
   private val dispatcher: CoroutineDispatcher,
   retrofit: Retrofit,
) : BaseApiClient2(dataStore, jsonConverter), AiApiClientV3 {

   private val aiApi = retrofit.create(AiApiService::class.java)

   override suspend fun createAi(ai: ArtificialIntelligence, voice: VoiceConfigOnCreation?): Flow<Pair<Boolean, String>> {
      // This body is built when `createAi` is called, not when the flow is collected, so the icon
      // encoding runs on the caller's context rather than on `dispatcher`. Empty bio and website
      // strings are sent as null. When `voice` is null, all four voice fields are null.
      val requestAICreationV3 = RequestAICreationV3(
         ai.account.name,
         ai.account.accountName,
         ai.account.greeting.value,
         ai.account.bio.takeIf { it.isNotEmpty() },
         ai.account.webSite.takeIf { it.isNotEmpty() },
         ImageEncoder.getImageString(context, ai.iconData, 256.0),
         ai.account.modelId,
         ai.account.prompt,
         voice?.speakerId,
         voice?.settingMethod?.name,
         voice?.originalAccountId?.value,
         voice?.originalAccountType?.name,
         ai.account.isPrivate,
         ai.account.categories.map { it.id.value }
      )
      // `flowOn` moves only the upstream chain (header, POST and error handling) onto
      // `dispatcher`. Emission to the final collector stays in the collector's own context.
      return AiCreationResultFlow(
         withErrorHandling(NewAiResponseFlow(createFlow(), this, requestAICreationV3)),
         this
      ).flowOn(dispatcher)
   }

   private class NewAiResponseFlow(
      val upstream: Flow<BaseApiClient2.RequestHeader>,
      val client: AiApiClientV3Impl,
      val request: RequestAICreationV3,
   ) : Flow<Response<ResponseAICreation>> {

      override suspend fun collect(collector: FlowCollector<Response<ResponseAICreation>>) {
         upstream.collect(NewAiResponseCollector(collector, client, request))
      }

      private class NewAiResponseCollector(
         val downstream: FlowCollector<Response<ResponseAICreation>>,
         val client: AiApiClientV3Impl,
         val request: RequestAICreationV3,
      ) : FlowCollector<BaseApiClient2.RequestHeader> {

         override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            // There is one POST for each header emitted upstream, so two headers produce two
            // creation requests.
            val res = client.aiApi.postAi(value.token, request)
            downstream.emit(res)
         }
      }
   }

   private class AiCreationResultFlow(
      val upstream: Flow<ResponseAICreation?>,
      val client: AiApiClientV3Impl,
   ) : Flow<Pair<Boolean, String>> {
      override suspend fun collect(collector: FlowCollector<Pair<Boolean, String>>) {
         upstream.collect(AiCreationResultCollector(collector, client))
      }

      private class AiCreationResultCollector(
         val downstream: FlowCollector<Pair<Boolean, String>>,
         val client: AiApiClientV3Impl,
      ) : FlowCollector<ResponseAICreation?> {

         override suspend fun emit(res: ResponseAICreation?) {
            // Timber applies a tag only to the next log call on the same thread, so it must come
            // directly before `Timber.d`.
            Timber.tag("##ApiC#Ai")
            Timber.d("AiApiClient.createNewAi end. res = $res")
            // A null body becomes a NOT_FOUND `ApiException`, which is thrown through `collect` to
            // whoever collects the flow.
            if (res == null) {
               throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
            }
            // Success means the status is exactly "OK". Any other status is still emitted, as
            // `false` with whatever `ai_id` the body holds.
            val ok = res.status == "OK"
            downstream.emit(ok to res.ai_id)
         }
      }
   }

   /**
    * Retrofit builds the implementation of this interface at field initialisation. The token is
    * passed unchanged as the Authorization header.
    */
   interface AiApiService {

      @Headers("Content-Type: application/json; charset=utf-8")
      @POST("ai")
      suspend fun postAi(
         @Header("Authorization") jwtToken: String,
         @Body param: RequestAICreationV3
      ): Response<ResponseAICreation>
   }
}
