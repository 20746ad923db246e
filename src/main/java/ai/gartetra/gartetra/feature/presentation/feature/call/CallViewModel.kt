package ai.gartetra.gartetra.feature.presentation.feature.call

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.AIAccount
import ai.gartetra.gartetra.domain.model.call.Call
import ai.gartetra.gartetra.domain.model.call.IncomingCallVoiceMessage
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.domain.model.voice.VoiceSourceType
import android.app.Application
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.call.CallDurationInSecond
import app.call.CurrentMessage
import app.call.usecase.EndCallUseCase
import app.call.usecase.StartCallUseCase
import app.compat.KeyValueStore
import app.compat.decodeValue
import app.media.AudioVoicePlayer
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.usecase.message.ListenIncomeCallVoiceMessageUseCase
import app.usecase.message.PlayingVoiceUseCase
import app.usecase.message.SendMessageUseCase
import app.usecase.user.UserFlowProvider
import chatconnection.ConnectionChecker
import dagger.hilt.android.lifecycle.HiltViewModel
import exception.AirFriendException
import java.util.Timer
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLog
import resource.Resource

/**
 * AI との音声通話の画面 (CallView) の ViewModel。
 * 通話の開始・終了、音声認識した発話の送信、AI の音声の受信と再生、通話時間の計測を行う。
 */
@HiltViewModel
class CallViewModel @Inject constructor(
    keyValueStore: KeyValueStore,
    private val startCallUseCase: StartCallUseCase,
    private val endCallUseCase: EndCallUseCase,
    val sendMessageUseCase: SendMessageUseCase,
    private val observeIncomeCallVoiceMessageUseCase: ListenIncomeCallVoiceMessageUseCase,
    private val observePlayingVoiceUseCase: PlayingVoiceUseCase,
    val audioRouter: AudioVoicePlayer,
    val webSocketManager: ConnectionChecker,
    userFlowProvider: UserFlowProvider,
    savedStateHandle: SavedStateHandle,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
) : BaseViewModel(errorMessageGenerator, application), DefaultLifecycleObserver {

    /**
     * friend has no default, so it always comes from the navigation argument.
     */
    data class UiState(
        val signedInUser: SignedInUser? = null,
        val friend: AIAccount,
        val sourceLabels: List<String>? = null,
        val currentCall: Call? = null,
        val isCalling: Boolean = false,
        val isConnecting: Boolean = false,
        val currentMessage: CurrentMessage? = null,
        val callDuration: CallDurationInSecond = CallDurationInSecond(),
        val isMicEnabled: Boolean = true,
        val isSpeaker: Boolean = false,
        val isPushPermissionGranted: Boolean = false,
        val webSocketRecovery: Boolean = false,
        val showAdDialog: Boolean = false,
        val adDialogNumber: Int = 0,
    )

    sealed class UiEvent {
        class ShowError(val message: String) : UiEvent()
    }

    /**
     * The "account" argument must be present, because the !! throws when it is missing. Labels
     * split on commas with empty parts dropped: "a,,b" gives [a, b], and an absent argument gives
     * null.
     */
    val mutableUiState = mutableStateOf(
        UiState(
            friend = keyValueStore.decodeValue<AIAccount>(savedStateHandle.get<String>("account")!!),
            sourceLabels = savedStateHandle.get<String>("source_labels")?.split(",")?.filter { it.isNotEmpty() },
        )
    )
    val uiState: State<UiState> = mutableUiState

    /**
     * There is no replay, so an error emitted while nothing collects is lost.
     */
    val eventChannel = MutableSharedFlow<UiEvent>()

    val appContext: Context get() = getApplication<Application>()

    var navController: NavController? = null
    /**
     * All uses are null-safe, so recognition does nothing until the screen sets a recognizer.
     * stopCall destroys it and sets it back to null.
     */
    var speechRecognizer: SpeechRecognizer? = null

    /** 一度記録した音声認識のエラーコード (同じエラーを何度も記録しない)。 */
    val pendingCallIds = mutableListOf<Int>()

    var adCountdownTimer: Timer? = null
    private var observationJobs = emptyList<Job>()

    /**
     * The call starts as soon as the ViewModel is created, with no tap needed.
     */
    init {
        userFlowProvider.getUserFlow
            .onEach { mutableUiState.value = uiState.value.copy(signedInUser = it) }
            .launchIn(viewModelScope)
        startCall()
    }

    override fun onPause(owner: LifecycleOwner) {
        // Listening stops on pause and is not restarted here.
        speechRecognizer?.stopListening()
    }

    fun isCallActive(): Boolean = uiState.value.currentCall != null

    fun setPushPermissionGranted(granted: Boolean) {
        mutableUiState.value = uiState.value.copy(isPushPermissionGranted = granted)
    }

    fun onCallButtonClick(navController: NavController) {
        // A tap while connecting (isCalling) ends the call instead of starting a second one.
        if (isCallActive() || uiState.value.isCalling) endCall(navController) else startCall()
    }

    /** 音声認識のエラーで通話を続けられない時に呼ばれる。 */
    fun callButtonClicked() {
        endCall(navController)
    }

    fun startCall() {
        // Without a chat id, no call starts and no error is shown.
        val chatId = uiState.value.friend.chatId ?: return
        startCallUseCase(ChatId(chatId))
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> mutableUiState.value = uiState.value.copy(isCalling = true, isConnecting = true)
                    is Resource.Success -> onCallStarted(result.data)
                    is Resource.Failure -> {
                        val error = result.error
                        // WebSocket errors never show a message. A recoverable one keeps
                        // isConnecting and sets webSocketRecovery.
                        if (error is AirFriendException.WebSocketError) {
                            mutableUiState.value = uiState.value.copy(isCalling = false, isConnecting = error.recoverable, webSocketRecovery = error.recoverable)
                        } else {
                            mutableUiState.value = uiState.value.copy(isCalling = false, isConnecting = false)
                            error?.let { toErrorMessage(it) }?.let { eventChannel.emit(UiEvent.ShowError(it)) }
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    private fun onCallStarted(call: Call) {
        mutableUiState.value = uiState.value.copy(currentCall = call, isConnecting = false, isCalling = false)
        // The jobs are kept so stopCall can cancel them. Each call replaces the list rather than
        // adding to it.
        observationJobs = listOf(
            observeIncomeCallVoiceMessageUseCase(call.chatId, call.callId)
                .onEach { onIncomingVoice(it) }
                .launchIn(viewModelScope),
            observePlayingVoiceUseCase.voiceFlowFor(call.callId, VoiceSourceType.call)
                .onEach { voice ->
                    speechRecognizer?.stopListening()
                    // 再生し、終わったら音声認識に戻る
                    ObservePlayingVoiceContinuation(this@CallViewModel)(voice)
                }
                .launchIn(viewModelScope),
        )
        // 1 秒ごとに通話時間を進める
        adCountdownTimer = (adCountdownTimer ?: Timer()).also { it.scheduleAtFixedRate(CallTimerTask(this), 0, 1000L) }
        // This must run after currentCall is set, because startSpeechRecognition returns when no
        // call is active.
        startSpeechRecognition()
    }

    private fun onIncomingVoice(voiceMessage: IncomingCallVoiceMessage) {
        AppLog.i("#WS# observeIncomeCallVoiceMessageUseCase. isAd = ${voiceMessage.displayAd} incomeCallVoiceMessage = $voiceMessage")
        mutableUiState.value = uiState.value.copy(
            currentMessage = CurrentMessage(voiceMessage.speaker?.name ?: "", voiceMessage.text, true)
        )
        // A user not yet loaded counts as unpaid, so the ad is shown.
        if (voiceMessage.displayAd && uiState.value.signedInUser?.isPayedUser != true) {
            loadAd()
        }
    }

    /** 1 秒ごとに CallTimerTask から呼ばれる。 */
    fun tick() {
        // Adds one second per tick, so 59 becomes 60.
        mutableUiState.value = uiState.value.copy(callDuration = CallDurationInSecond(uiState.value.callDuration.value + 1))
    }

    fun loadAd() {
        // The count rises by one for each ad and is never reset here.
        mutableUiState.value = uiState.value.copy(showAdDialog = true, adDialogNumber = uiState.value.adDialogNumber + 1)
    }

    fun onAdDialogExit() {
        mutableUiState.value = uiState.value.copy(showAdDialog = false)
    }

    fun onAdDialogProceed() {
        mutableUiState.value = uiState.value.copy(showAdDialog = false)
    }

    fun handleSendMessage(message: MessageModel) {
        AppLog.i("sendVoiceMessage. message = $message")
    }

    fun startSpeechRecognition() {
        // With the microphone muted or no active call, nothing starts.
        if (!uiState.value.isMicEnabled || !isCallActive()) return
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        // Runs on the main dispatcher of viewModelScope, where SpeechRecognizer calls must be
        // made.
        viewModelScope.launch { speechRecognizer?.startListening(intent) }
    }

    fun toggleMicrophone() {
        val enabled = !uiState.value.isMicEnabled
        mutableUiState.value = uiState.value.copy(isMicEnabled = enabled)
        if (enabled) startSpeechRecognition() else speechRecognizer?.stopListening()
    }

    fun onWebSocketConnectionChanged(isConnected: Boolean) {
        // Only a reconnection clears the recovery flag, and a disconnection leaves it as it is.
        if (isConnected) mutableUiState.value = uiState.value.copy(webSocketRecovery = false)
    }

    fun onCameraPermissionResult(isGranted: Boolean) {
        mutableUiState.value = uiState.value.copy(webSocketRecovery = false)
    }

    fun onWebSocketRecoveryFailed() {
        mutableUiState.value = uiState.value.copy(webSocketRecovery = false)
    }

    suspend fun onSpeechRecognitionUnavailable() {
        eventChannel.emit(UiEvent.ShowError("Speech recognition is not available on this device."))
    }

    /** 通話を終了する。navController があれば前の画面へ戻る。 */
    fun endCall(navController: NavController?) {
        // The call is read before stopCall, which clears currentCall.
        val call = uiState.value.currentCall
        stopCall()
        if (call != null) {
            // 画面が閉じられても終了の通知が届くよう、ViewModel とは別のスコープで実行する
            endCallUseCase(call.chatId, call.callId).launchIn(CoroutineScope(Dispatchers.Main.immediate))
        }
        // Goes back even when no call was active.
        navController?.popBackStack()
    }

    /**
     * Running this a second time only resets state again, because every field is already nulled or
     * emptied.
     */
    private fun stopCall() {
        adCountdownTimer?.cancel()
        adCountdownTimer = null
        observationJobs.forEach { it.cancel() }
        observationJobs = emptyList()
        speechRecognizer?.destroy()
        speechRecognizer = null
        audioRouter.stop(null, null)
        mutableUiState.value = uiState.value.copy(currentCall = null, isCalling = false, isConnecting = false)
    }

    /**
     * Releases local call resources but sends no end notice to the server; only endCall does that.
     */
    override fun onCleared() {
        stopCall()
        super.onCleared()
    }
}
