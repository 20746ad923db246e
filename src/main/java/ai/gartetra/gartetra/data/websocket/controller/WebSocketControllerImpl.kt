/*
 * Receives raw JSON frames from a Scarlet WebSocket and fans them out into typed flows for chat
 * messages, voice messages, call replies, recommended voices, points and AI data. connect builds
 * one Scarlet service the first time it is called and hands its event flow, together with this
 * controller, to ConnectionEventFlow. handleIncomeMessage decodes each frame's envelope to pick a
 * resource and a type. The matching parse method then decodes the same string again into its
 * specific response type and emits the transformed model. The session state flow holds the current
 * OkHttp socket; isConnected reads it and disconnect closes and clears it.
 */
package ai.gartetra.gartetra.data.websocket.controller

import ai.gartetra.gartetra.data.api.response.data.ws.ResponseAIData
import ai.gartetra.gartetra.data.api.response.data.ws.ResponseDataVoice
import ai.gartetra.gartetra.data.api.response.data.ws.transform
import ai.gartetra.gartetra.data.api.response.message.ResponseChatMessage
import ai.gartetra.gartetra.data.api.response.message.transform
import ai.gartetra.gartetra.data.api.response.voice.ResponseIncomeVoiceMessage
import ai.gartetra.gartetra.data.api.response.voice.call.ResponseIncomeCallVoiceMessage
import ai.gartetra.gartetra.data.api.response.voice.recommend.ResponseRecommendVoiceList
import ai.gartetra.gartetra.data.api.response.voice.recommend.transform
import ai.gartetra.gartetra.data.api.response.voice.transform
import ai.gartetra.gartetra.data.api.response.voice.call.transform
import ai.gartetra.gartetra.data.api.response.ws.ResponseUpdatedChatMessage
import ai.gartetra.gartetra.data.api.response.ws.ResponseWebSocketResource
import ai.gartetra.gartetra.data.api.response.ws.WebSocketResource
import ai.gartetra.gartetra.data.api.response.ws.WebSocketType
import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.call.IncomingCallVoiceMessage
import ai.gartetra.gartetra.domain.model.chat.PastMessage
import ai.gartetra.gartetra.domain.model.chat.UpdatedMessage
import ai.gartetra.gartetra.domain.model.voice.IncomingVoiceMessage
import ai.gartetra.gartetra.domain.model.voice.Voice
import android.app.Application
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.lifecycle.android.AndroidLifecycle
import com.tinder.scarlet.websocket.okhttp.newWebSocketFactory
import com.tinder.scarlet.ws.Receive
import app.compat.KeyValueStore
import app.compat.TimeConverter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import messageadapter.JsonMessageAdapter
import okhttp3.OkHttpClient
import okhttp3.WebSocket as OkHttpWebSocket
import app.repository2.UserRepositoryImpl
import com.tinder.scarlet.retry.ExponentialBackoffStrategy
import streamadapter.FlowStreamAdapter
import timber.log.Timber
import app.websocket.CombinedLifecycle
import app.websocket.ConnectionEventFlow
import app.websocket.SessionFlow
import app.websocket.WebSocketController
import app.compat.decodeValue

/**
 * Apart from session, every flow is private and mutable, so only the parse methods emit; callers
 * receive read-only views.
 */
class WebSocketControllerImpl(
    private val okHttpClient: OkHttpClient,
    private val rootUrl: String,
    private val combinedLifecycle: CombinedLifecycle,
    private val jsonConverter: KeyValueStore,
    private val timeConverter: TimeConverter
) : WebSocketController {

    /**
     * Built on the first connect call and reused by every later one, so the builder settings apply
     * once per controller instance.
     */
    private var webSocketService: WebSocketService? = null

    /**
     * This class only ever clears the session, in disconnect; isConnected and disconnect act on
     * whatever socket other code has stored here.
     */
    val session = MutableStateFlow<OkHttpWebSocket?>(null)
    /**
     * Created with no replay and no buffer, so emit suspends until every current collector takes
     * the value, and values emitted while nobody collects are dropped.
     */
    private val pastMessages = MutableSharedFlow<PastMessage>()
    private val updatedMessages = MutableSharedFlow<UpdatedMessage>()
    private val incomingVoiceMessages = MutableSharedFlow<IncomingVoiceMessage>()
    private val incomingCallVoiceMessages = MutableSharedFlow<IncomingCallVoiceMessage>()
    private val recommendVoices = MutableSharedFlow<List<Voice>>()
    private val points = MutableSharedFlow<Int>()
    private val aiData = MutableSharedFlow<AIData>()
    /**
     * Shares the AIData type with aiData but only receives data frames of type voice_generated.
     */
    private val voiceData = MutableSharedFlow<AIData>()

    /**
     * Counts canRetry calls; nothing in this class resets it.
     */
    var receiveCount = 0

    init {
        // Timber.tag applies only to the next log call, which is why the tag is set again before
        // each tagged log below.
        Timber.tag("#WSWebSocket#")
        Timber.d("init webSocketController.")
    }

    override fun canRetry(): Boolean {
        // Pre-increment makes the first call see 1. Calls one through nine return true, the tenth
        // returns false because 10 < 10 fails, and all later calls stay false.
        return ++receiveCount < 10
    }

    override fun recommendVoicesFlow(): Flow<List<Voice>> {
        return recommendVoices.asSharedFlow()
    }

    /**
     * Each frame is decoded twice: first into the envelope to learn resource and type, then inside
     * the chosen parse method into the full payload. Because emits suspend on these rendezvous
     * flows, this returns only after collectors have taken the emitted values.
     */
    suspend fun handleIncomeMessage(value: String) {
        Timber.tag("#WSWebSocket#")
        Timber.d("#WS# handleIncomeMessage. value = $value")
        val resource = try {
            // A frame that fails to decode as an envelope is dropped without any log.
            jsonConverter.decodeValue<ResponseWebSocketResource?>(value)
        } catch (e: Exception) {
            return
        }
        Timber.tag("#WSWebSocket#")
        Timber.d("#WS# handleIncomeMessage. resource = $resource")
        // A null envelope or a null transform result also ends handling here; etc resources are
        // accepted but produce nothing.
        val (webSocketResource, webSocketType) = resource?.transform() ?: return
        when (webSocketResource) {
            WebSocketResource.data -> {
                parseData(value, webSocketType)
            }
            WebSocketResource.messages -> {
                parseMessage(value, webSocketType)
            }
            WebSocketResource.voices -> {
                parseVoice(value, webSocketType)
            }
            WebSocketResource.etc -> {}
        }
    }

    private suspend fun parseVoice(value: String, webSocketType: WebSocketType) {
        when (webSocketType) {
            // Of all the voice types, only listed frames reach a flow.
            WebSocketType.listed -> {
                try {
                    val responseRecommendVoiceList = jsonConverter.decodeValue<ResponseRecommendVoiceList?>(value)
                    Timber.tag("#WSWebSocket#")
                    Timber.d("#WS# handleIncomeMessage. responseRecommendVoiceList = $responseRecommendVoiceList")
                    responseRecommendVoiceList?.let {
                        recommendVoices.emit(it.transform())
                    }
                } catch (e: Exception) {
                    Timber.e("#WS# handleIncomeMessag ", e)
                }
            }

            else -> {
                try {
                    // Other voice types are decoded only to be logged, and the result is
                    // discarded.
                    val responseVoiceMessage =
                        jsonConverter.decodeValue<ResponseIncomeVoiceMessage?>(value)
                    Timber.tag("#WSWebSocket#")
                    Timber.d("#WS# handleIncomeMessage. responseVoiceMessage = $responseVoiceMessage")
                } catch (e: Exception) {
                    // Voice payloads of other types are only logged; parse failures are ignored.
                }
            }
        }
    }

    private suspend fun parseMessage(value: String, webSocketType: WebSocketType) {
        try {
            // Matches on the type's name string; any name other than the three listed is treated
            // as an updated message in the else branch.
            when (webSocketType.name) {
                "received" -> {
                    try {
                        val responseChatMessage =
                            jsonConverter.decodeValue<ResponseChatMessage?>(value)
                        Timber.d("#WS parse message responseChatMessage = $responseChatMessage")
                        responseChatMessage?.let {
                            val message = it.transform(timeConverter)
                            // The past message is emitted first; a points value follows only when
                            // the payload carries a point, converted with toInt.
                            pastMessages.emit(message)
                            it.point?.let {
                                points.emit(it.toInt())
                            }
                        }
                    } catch (e: Exception) {
                        Timber.e("#WS parse message error. e = $e")
                    }
                }
                "voice_generated" -> {
                    // Unlike received and else, this branch and the call branch have no inner try,
                    // so their decode errors are caught and logged by the outer catch.
                    val incomeVoiceMessage =
                        jsonConverter.decodeValue<ResponseIncomeVoiceMessage?>(value)
                    Timber.tag("#WSWebSocket#")
                    Timber.d("#WS# handleIncomeMessage. generated. incomeVoiceMessage = $incomeVoiceMessage")
                    incomeVoiceMessage?.let {
                        val voiceMessage = it.transform(timeConverter)
                        Timber.tag("#WSWebSocket#")
                        Timber.d("#WS# handleIncomeMessage. incomeVoiceMessage = $voiceMessage")
                        incomingVoiceMessages.emit(voiceMessage)
                    }
                }

                "call_response_generated" -> {
                    val incomeCallVoiceMessage =
                        jsonConverter.decodeValue<ResponseIncomeCallVoiceMessage?>(value)
                    Timber.tag("#WSWebSocket#")
                    Timber.d("#WS# handleIncomeMessage. generated. incomeCallVoiceMessage = $incomeCallVoiceMessage")
                    incomeCallVoiceMessage?.let {
                        val voiceMessage = it.transform(timeConverter)
                        Timber.tag("#WSWebSocket#")
                        Timber.d("#WS# handleIncomeMessage. incomeCallVoiceMessage = $voiceMessage")
                        incomingCallVoiceMessages.emit(voiceMessage)
                    }
                }
                else -> {
                    try {
                        val responseUpdatedChatMessage =
                            jsonConverter.decodeValue<ResponseUpdatedChatMessage?>(value)
                        Timber.d("#WS parse message responseUpdatedChatMessage = $responseUpdatedChatMessage")
                        responseUpdatedChatMessage?.run {
                            // The envelope's type is passed into transform along with the payload.
                            updatedMessages.emit(transform(webSocketType))
                        }
                    } catch (e: Exception) {
                        Timber.e("#WS parse message error. e = $e")
                    }
                }
            }
        } catch (e: Exception) {
            Timber.tag("#WSWebSocket#")
            Timber.e("#WS# handleIncomeMessage. e = $e")
        }
    }

    /**
     * Any exception from decoding, transform or emit in either branch is caught once and logged.
     */
    private suspend fun parseData(value: String, webSocketType: WebSocketType) {
        try {
            when (webSocketType) {
                // voice_generated data frames go to voiceData; every other data type is decoded as
                // ResponseAIData and goes to aiData.
                WebSocketType.voice_generated -> {
                    val responseDataVoice = jsonConverter.decodeValue<ResponseDataVoice?>(value)
                    Timber.tag("#WSWebSocket#")
                    Timber.e("#WS# handleIncomeDataVoice. responseDataVoice = $responseDataVoice")
                    responseDataVoice?.let {
                        // The user id comes from the repository's static cache and is null when no
                        // signed-in user is cached; transform receives it either way.
                        val userId = UserRepositoryImpl.cachedSignedInUser?.id
                        val data = it.transform(userId, timeConverter)
                        Timber.tag("#WSWebSocket#")
                        Timber.e("#WS# handleIncomeVoice. data = $data")
                        voiceData.emit(data)
                    }
                }
                else -> {
                    val responseAIData = jsonConverter.decodeValue<ResponseAIData?>(value)
                    Timber.tag("#WSWebSocket#")
                    Timber.e("#WS# handleIncomeData. responseAIData = $responseAIData")
                    responseAIData?.let {
                        val userId = UserRepositoryImpl.cachedSignedInUser?.id
                        val data = it.transform(userId, timeConverter)
                        Timber.tag("#WSWebSocket#")
                        Timber.d("#WS# handleIncomeMessage. data = $data")
                        aiData.emit(data)
                    }
                }
            }
        } catch (e: Exception) {
            Timber.tag("#WSWebSocket#")
            Timber.e("#WS# handleIncomeMessage. aiData error exception = $e")
        }
    }

    override fun disconnect(): Boolean {
        Timber.tag("#WSWebSocket#")
        Timber.d("#WebSocketController# disConnect. isSession = ${session.value}")
        // Code 1000 is the normal-closure status. With no session the result is true; OkHttp
        // returns false when a graceful shutdown was already under way or the socket is already
        // closed.
        val closeResult = session.value?.close(1000, "Canceled manually.") ?: true
        Timber.tag("#WSWebSocket#")
        Timber.d("#WebSocketController# disConnect.  closeResult = $closeResult}")
        // The compare-and-set loop retries with a fresh read whenever another thread changed the
        // value between the read and the set, so the session always ends up null.
        do {
            val value = session.value
        } while (!session.compareAndSet(value, null))
        return closeResult
    }

    /**
     * Each accessor returns a read-only view of the same shared flow, so all subscribers see the
     * same emissions and do not get separate copies.
     */
    override fun pastMessagesFlow(): Flow<PastMessage> {
        return pastMessages.asSharedFlow()
    }

    override fun updatedMessagesFlow(): Flow<UpdatedMessage> {
        return updatedMessages.asSharedFlow()
    }

    override fun incomingVoiceMessagesFlow(): Flow<IncomingVoiceMessage> {
        return incomingVoiceMessages.asSharedFlow()
    }

    override fun incomingCallVoiceMessagesFlow(): Flow<IncomingCallVoiceMessage> {
        return incomingCallVoiceMessages.asSharedFlow()
    }

    override fun pointsFlow(): Flow<Int> {
        return points.asSharedFlow()
    }

    override fun aiDataFlow(): Flow<AIData> {
        return aiData.asSharedFlow()
    }

    override fun voiceDataFlow(): Flow<AIData> {
        return voiceData.asSharedFlow()
    }

    override fun sessionFlow(): SessionFlow {
        // Wraps the read-only state view, so callers can observe the session but cannot set it.
        return SessionFlow(session.asStateFlow())
    }

    override fun connect(application: Application): ConnectionEventFlow {
        Timber.d("#WebSocketController# event. connect. webSocketService = $webSocketService application = $application")
        // The factory connects to rootUrl through the shared OkHttp client. Reconnect delays grow
        // exponentially from 1000 to 10000 ms. The combined lifecycle keeps the socket started
        // only while the app is in the foreground and combinedLifecycle is also started.
        if (webSocketService == null) {
            webSocketService = Scarlet.Builder()
                .webSocketFactory(okHttpClient.newWebSocketFactory(rootUrl))
                .addMessageAdapterFactory(JsonMessageAdapter.Factory())
                .addStreamAdapterFactory(FlowStreamAdapter.Factory)
                .backoffStrategy(ExponentialBackoffStrategy(1000, 10000))
                .lifecycle(AndroidLifecycle.ofApplicationForeground(application).combineWith(combinedLifecycle))
                .build()
                .create<WebSocketService>()
        }
        // The service is non-null here because the branch above assigns it on the first call.
        return ConnectionEventFlow(webSocketService!!.observeEvents(), this)
    }

    override fun isConnected(): Boolean {
        // Reports only whether a socket object is stored, not whether it is actually open.
        return session.value != null
    }

    /**
     * Scarlet generates the implementation. observeEvents exposes connection events such as
     * opened, message received, closing, closed and failed as a Flow through FlowStreamAdapter.
     */
    interface WebSocketService {
        @Receive
        fun observeEvents(): Flow<WebSocket.Event>
    }
}
