/*
 * Connects the app's voice features to a WebSocket controller and a Retrofit HTTP API. getVoices
 * hands back the controller's recommended-voice flow as is. The other calls each build a chain of
 * flows that starts from createFlow(), wrap it in withErrorHandling and a status flow, and run it
 * on the injected dispatcher through flowOn. In fetchVoices, FollowingFlow reads each
 * RequestHeader emitted by createFlow() and makes one getFollowing call with its authorization
 * value. Both upload methods read the whole audio into memory, Base64-encode it and pass it to
 * postVoice.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestVoice
import ai.gartetra.gartetra.data.api.request.RequestVoiceSpeaker
import ai.gartetra.gartetra.data.api.response.voice.ResponseVoiceRecommendation
import ai.gartetra.gartetra.data.api.response.voice.following.ResponseVoiceFollowing
import ai.gartetra.gartetra.data.api.response.voice.update.ResponseUpdateVoice
import ai.gartetra.gartetra.data.api.response.voice.upload.ResponseUploadVoice
import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.VoiceSettingMethod
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.AccountWithVoiceId
import ai.gartetra.gartetra.domain.model.voice.Voice
import android.content.Context
import android.net.Uri
import android.util.Base64
import timber.log.Timber
import app.compat.JsonCodec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import app.datastore.GartetraDataStore
import app.websocket.WebSocketController
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

/**
 * context is only used to open content URIs in uploadVoiceFromUri, and webSocketController only
 * backs getVoices; the data store and codec go to BaseApiClient2.
 */
class VoiceApiClientImpl(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val context: Context,
    private val webSocketController: WebSocketController,
    dataStore: GartetraDataStore,
    jsonConverter: JsonCodec,
    retrofit: Retrofit,
) : BaseApiClient2(dataStore, jsonConverter), SpeechApi {

    /**
     * Created once per client and read by FollowingFlowCollector through its client reference, so
     * every following request shares this Retrofit service.
     */
    val voiceService = retrofit.create(VoiceApiService::class.java)

    /**
     * No flowOn or withErrorHandling is applied here, so the controller's flow runs in the
     * collector's context with its own error behaviour.
     */
    override fun getVoices(): Flow<List<Voice>> = webSocketController.recommendVoicesFlow()

    override suspend fun fetchVoices(
        accountId: AccountId,
        language: AccountLanguage?,
        tmpId: String?,
    ): Flow<Pair<List<AccountWithVoiceId>, String>> {

        Timber.Forest.apply {
            tag("##ApiC#Voice")
            d("VoiceApiClient. getFollowing. accountId = $accountId tempId = $tmpId accountLang = $language")
        }

        // FollowingFlow is cold: getFollowing is called only when the returned flow is collected,
        // and again on every collection, once for each header that createFlow() emits.
        val apiFlow = withErrorHandling(
            FollowingFlow(createFlow(), this, accountId, language, tmpId)
        )
        // flowOn moves the whole upstream chain, network call included, onto coroutineDispatcher
        // without changing the context the caller collects in.
        return FollowingFlow2(apiFlow).flowOn(coroutineDispatcher)
    }

    override suspend fun loadVoiceSpeakers(
        language: AccountLanguage?,
        step: Int,
        voiceSpeakerId: Int?,
    ): Flow<Boolean> {

        Timber.Forest.apply {
            tag("##ApiC#Voice")
            d("VoiceApiClient. getRecommendation. step = $step voiceSpeakerId = $voiceSpeakerId lang = $language")
        }

        val apiFlow = withErrorHandling(
            RecommendationFlow(createFlow(), this, language, step, voiceSpeakerId)
        )

        // As in fetchVoices, flowOn is applied last, so the recommendation request and the status
        // mapping both run on coroutineDispatcher.
        return RecommendationStatusFlow(apiFlow, this).flowOn(
            coroutineDispatcher
        )
    }

    interface VoiceApiService {

        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("voices")
        suspend fun postVoice(
            @Header("Authorization") jwtToken: String,
            @Body param: RequestVoice,
        ): Response<ResponseUploadVoice>

        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("voices/recommendation")
        suspend fun getRecommendation(
            @Header("Authorization") jwtToken: String,
            @Query("lang") lang: String?,
            @Query("step") step: Int,
            @Query("voice_speaker_id") voiceSpeakerId: Int?,
        ): Response<ResponseVoiceRecommendation>

        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("voices/speaker_id")
        suspend fun updateVoiceSpeaker(
            @Header("Authorization") jwtToken: String,
            @Body param: RequestVoiceSpeaker,
        ): Response<ResponseUpdateVoice>

        @Headers("Content-Type: application/json; charset=utf-8")
        @GET("voices/following")
        suspend fun getFollowing(
            @Header("Authorization") jwtToken: String,
            @Query("account_uuid") accountId: String,
            @Query("lang") lang: String?,
            @Query("tmp_uuid") tmpId: String?,
        ): Response<ResponseVoiceFollowing>
    }

    /*********************************************************************************************
     * Post voices
     *********************************************************************************************/

    /**
     * 声を保存
     */
    suspend fun postVoice(param: RequestVoice): Flow<Boolean> {
        // Only the language, id and type are logged; the Base64 audio in the request is never
        // written to the log.
        Timber.Forest.apply {
            tag("##ApiC#Voice")
            d("VoiceApiClient. postVoice start." +
                    "  lang = ${param.accountLanguage}" +
                    " id = ${param.accountId}" +
                    " type = ${param.accountType}"
            )
        }
        val apiFlow = withErrorHandling(
            UploadVoiceFlow(this, param, createFlow())
        )

        return PostVoiceStatusFlow(this, param, apiFlow).flowOn(
            coroutineDispatcher
        )
    }

    override suspend fun uploadVoiceFromFile(
        file: File,
        accountId: AccountId,
        accountType: AccountType,
        language: AccountLanguage?,
    ): Flow<Boolean> {
        // If the file does not exist, data stays null and postVoice is still called with no audio
        // in the request.
        var data: String? = null
        if (file.exists()) {
            ByteArrayOutputStream().let { baos ->
                FileInputStream(file).use { fis ->
                    val buffer = ByteArray(1024)
                    var length: Int
                    // read returns the count actually read, or -1 at end of stream, so only that
                    // many bytes are copied. A 2500-byte file is written as 1024, 1024, then 452
                    // bytes.
                    while (fis.read(buffer).also { length = it } != -1) {
                        baos.write(buffer, 0, length)
                    }
                }
                val audioData = baos.toByteArray()
                // NO_WRAP keeps the encoding on one line with no newline characters; every 3 input
                // bytes become 4 characters, so 2500 bytes give 3336 characters.
                data = Base64.encodeToString(audioData, Base64.NO_WRAP)
            }

        }
        return postVoice(
            RequestVoice(data, accountId.value, accountType.name, language?.name)
        )
    }

    override suspend fun uploadVoiceFromUri(
        uri: Uri,
        accountId: AccountId,
        accountType: AccountType,
        language: AccountLanguage?,
    ): Flow<Boolean> {
        Timber.Forest.apply {
            tag("##ApiC#Voice")
            d("VoiceApiClient. postVoice. uri = $uri accountId = $accountId accountType = $accountType")
        }

        var audioData: ByteArray? = null
        val baos = ByteArrayOutputStream()

        // 音声データをByteArrayに書き込む
        try {
            // openInputStream can return null, and then the ?.let below is skipped. use returns
            // Unit after the loop, so the let runs only when a stream was opened and fully read.
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                val buffer = ByteArray(1024)
                var length: Int
                while (inputStream.read(buffer).also { length = it } != -1) {
                    baos.write(buffer, 0, length)
                }
            }?.let {
                // audioData is set only after the whole stream has been read, so if reading stops
                // partway, the bytes already in baos are dropped.
                audioData = baos.toByteArray()
            }
        } catch (e: Exception) {
            // Any failure while opening or reading is only printed; audioData stays null and the
            // upload below is still sent without audio.
            e.printStackTrace()
        }

        // 音声データをBase64にエンコード
        val data = audioData?.let {
            Base64.encodeToString(it, Base64.NO_WRAP)
        }

        // Both upload paths build RequestVoice the same way: accountType.name and language?.name
        // give the enum constant names, and a null language is passed on as null.
        return postVoice(
            RequestVoice(data, accountId.value, accountType.name, language?.name)
        )
    }

    override suspend fun updateVoiceSetting(
        voiceSpeakerId: Int,
        voiceSettingMethod: VoiceSettingMethod,
        accountId: AccountId,
        targetAccountId: AccountId,
        accountType: AccountType,
        targetAccountType: AccountType,
    ): Flow<Boolean> {
        Timber.Forest.apply {
            tag("##ApiC#Voice")
            d("VoiceApiClient. postVoiceSpeaker. voiceSpeakerId = $voiceSpeakerId voiceSettingMethod = $voiceSettingMethod accountId = $accountId accountType = $accountType")
        }
        // UpdateVoiceFlow takes the caller's account id and type first, then the target's id and
        // type. This is not the parameter order of this method, so keep the pairs matched when
        // editing.
        val apiFlow = withErrorHandling(
            UpdateVoiceFlow(
                createFlow(),
                this,
                voiceSpeakerId,
                voiceSettingMethod,
                accountId,
                accountType,
                targetAccountId,
                targetAccountType,
            )
        )
        // VoiceSpeakerStatusFlow turns the Response flow into the Boolean flow returned here, and
        // flowOn runs it on coroutineDispatcher.
        return VoiceSpeakerStatusFlow(apiFlow, this).flowOn(coroutineDispatcher)
    }

    /**
     * Each collect subscribes to source afresh, so a second collection of this flow repeats the
     * following request.
     */
    private class FollowingFlow(
        private val source: Flow<BaseApiClient2.RequestHeader>,
        private val client: VoiceApiClientImpl,
        private val accountId: AccountId,
        private val language: AccountLanguage?,
        private val tmpId: String?,
    ) : Flow<Response<ResponseVoiceFollowing>> {
        override suspend fun collect(collector: FlowCollector<Response<ResponseVoiceFollowing>>) {
            source.collect(FollowingFlowCollector(collector, client, accountId, language, tmpId))
        }

        /**
         * T is unchecked: every value is cast to RequestHeader, so an emission of any other type
         * throws ClassCastException.
         */
        private class FollowingFlowCollector<T>(
            private val collector: FlowCollector<Response<ResponseVoiceFollowing>>,
            private val client: VoiceApiClientImpl,
            private val accountId: AccountId,
            private val language: AccountLanguage?,
            private val tmpId: String?,
        ) : FlowCollector<T> {
            override suspend fun emit(value: T) {
                val sessionInfo = value as BaseApiClient2.RequestHeader
                // The Response is forwarded unchanged, error statuses included; only language's
                // enum name and the raw tmpId are sent as query values.
                collector.emit(
                    client.voiceService.getFollowing(
                        jwtToken = sessionInfo.authorization,
                        accountId = accountId.value,
                        lang = language?.name,
                        tmpId = tmpId
                    )
                )
            }
        }
    }
}
