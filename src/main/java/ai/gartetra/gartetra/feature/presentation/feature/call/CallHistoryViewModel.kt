/*
 * Keeps the state of one call's message history. It reads chat_id and call_id from the saved
 * state, logs an analytics event and starts a refreshing fetch. fetchCallMessage collects each
 * Resource from GetCallHistoryUseCase into uiState. A refresh cancels any running fetch and
 * replaces the list, while page loads are refused during another load or once canFetchNext is
 * false, and are merged through mergeModels. Failures end loading and send ShowErrorEffect through
 * effectFlow. playVoice and onCleared use currentPlayingMessage to start, toggle and stop voice
 * playback.
 */
package ai.gartetra.gartetra.feature.presentation.feature.call

import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.call.CallMessage
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.voice.PlayingVoice
import ai.gartetra.gartetra.domain.model.voice.VoiceSourceType
import analytics.AnalyticsManager
import analytics.AnalyticsEvent
import android.app.Application
import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.call.usecase.GetCallHistoryUseCase
import app.media.AudioVoicePlayer
import app.media.VoicePlayer
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resource.Resource
import timber.log.Timber
import androidx.lifecycle.viewModelScope

@HiltViewModel
class CallHistoryViewModel @Inject constructor(
  analyticsManager: AnalyticsManager,
  voicePlayer: AudioVoicePlayer,
  private val getCallUseCase: GetCallHistoryUseCase,
  savedStateHandle: SavedStateHandle,
  errorMessageGenerator: ApiErrorMessages,
  application: Application,
) : BaseViewModel(
  errorMessageGenerator,
  application
) {
  /**
   * The injected AudioVoicePlayer, held as a VoicePlayer. Messages are played and stopped by id.
   */
  private val messageReadStatusStore: VoicePlayer = voicePlayer
  private val _effectFlow = MutableSharedFlow<CallHistoryEffect>()
  val effectFlow = _effectFlow
  /**
   * Construction throws IllegalArgumentException if either chat_id or call_id is absent from the
   * saved state.
   */
  private val _uiState = mutableStateOf(
    UiState(
      chatId = ChatId(savedStateHandle.get<String>("chat_id") ?: throw IllegalArgumentException()),
      callId = CallId(savedStateHandle.get<String>("call_id") ?: throw IllegalArgumentException()),
      callMessageList = null,
      isRefreshing = false,
      isPaging = false,
      canFetchNext = false,
      currentPlayingMessage = null,
      isWebSocketRecovering = false
    )
  )
  val uiState: State<UiState> = _uiState
  /**
   * Each call to fetchCallMessage overwrites this, and only a refresh cancels the previous one.
   */
  private var fetchJob: Job? = null

  init {
    Timber.d("CallHistoryViewModel. chatId = ${uiState.value.chatId} callId = ${uiState.value.callId}")
    analyticsManager.logEvent(
      AnalyticsEvent(AnalyticsEvent.AnalyticsEventName.call_history)
    )
    // canFetchNext starts false, so this refresh is the only way a first load can begin.
    fetchCallMessage(uiState.value.callId, true)
  }

  /**
   * Every later change builds a new instance with copy and assigns it to _uiState.
   */
  data class UiState(
    val chatId: ChatId,
    val callId: CallId,

    // call message list
    val callMessageList: List<CallMessage>?,

    // if true, the screen is refreshing
    val isRefreshing: Boolean,

    // if true, page is updating
    val isPaging: Boolean,

    // if true, can go to fetch page
    val canFetchNext: Boolean,
    val currentPlayingMessage: CallMessage?,

    // if true, WS is recovering
    val isWebSocketRecovering: Boolean
  )

  /**
   * Carries the text produced by toErrorMessage for one failed fetch.
   */
  sealed class CallHistoryEffect {
    class ShowErrorEffect(val message: String) : CallHistoryEffect()
  }

  /**
   * With isRefresh true the paging guards are ignored. Otherwise the call returns immediately
   * while any load is running or canFetchNext is false.
   */
  fun fetchCallMessage(
    callId: CallId,
      isRefresh: Boolean
  ) {
    Timber.d("fetchCallMessage. callId = $callId isRefresh = $isRefresh")
    val currentState = uiState.value
    if (isRefresh) {
      // A refresh replaces any fetch still running
      fetchJob?.let {
      if (it.isActive)
        fetchJob?.cancel()
      }
    } else if (
      currentState.isPaging
      || currentState.isRefreshing
      || !currentState.canFetchNext
    ) return
    // Page backwards from the oldest loaded message
    val until = if (isRefresh) null else currentState
    .callMessageList
    ?.lastOrNull()
                    ?.criteriaDate
    Timber.d("fetchCallMessage. callId = $callId until = $until isRefresh = $isRefresh")

    // until is null on a refresh. When paging it is the last message's criteriaDate, which is also
    // null if the list is empty or not yet loaded. Collection runs in viewModelScope.
    fetchJob = getCallUseCase(callId, until).onEach { result ->
      if (result is Resource.Loading) {
        // Loading sets exactly one of isRefreshing or isPaging, and those flags block further page
        // requests.
        _uiState.value = uiState.value.copy(
          isRefreshing = isRefresh,
          isPaging = !isRefresh
        )
      } else if (result is Resource.Success) {
        if (isRefresh) {
          // An empty refresh result sets canFetchNext false, so no page load can follow until
          // another refresh returns data.
          _uiState.value = uiState.value.copy(
            callMessageList = result.data,
            isRefreshing = false,
            isPaging = false,
            canFetchNext = result.data.isNotEmpty()
          )
        } else {
          // The pair's first element, filtered to CallMessage instances, becomes the list, and a
          // null first element leaves the list null. The second element decides whether paging can
          // continue.
          val merged = mergeModels(this, uiState.value.callMessageList, result.data)
          _uiState.value = uiState.value.copy(
            callMessageList = merged.first?.filterIsInstance<CallMessage>(),
            isRefreshing = false,
            isPaging = false,
            canFetchNext = merged.second
          )
        }
      } else if (result is Resource.Failure) {
        // Any failure clears both loading flags and disables paging until a later successful
        // refresh.
        _uiState.value = uiState.value.copy(
          isRefreshing = false,
          isPaging = false,
          canFetchNext = false
        )
        // Nothing is emitted when the error is null or toErrorMessage returns null.
        result.error?.let { toErrorMessage(it) }?.let {
          _effectFlow.emit(CallHistoryEffect.ShowErrorEffect(it))
        }
      }
    }.launchIn(this.viewModelScope)
  }

  /** メッセージの音声を再生する。再生中のメッセージなら止める。 */
  fun playVoice(message: CallMessage) {
    // Messages without a voiceUrl are ignored.
    val voiceUrl = message.voiceUrl ?: return
    // The match is by id, so tapping the playing message again stops it instead of restarting it.
    if (uiState.value.currentPlayingMessage?.id == message.id) {
      messageReadStatusStore.stop(message.id)
      _uiState.value = uiState.value.copy(currentPlayingMessage = null)
      return
    }
    // The message is marked before play starts. The callback clears currentPlayingMessage whatever
    // its two arguments are.
    _uiState.value = uiState.value.copy(currentPlayingMessage = message)
    messageReadStatusStore.play(
      PlayingVoice(message.id, Uri.parse(voiceUrl), VoiceSourceType.call, true, true),
      false,
      null,
    ) { _, _ -> _uiState.value = uiState.value.copy(currentPlayingMessage = null) }
  }

  /**
   * Stops playback only when the player reports isPlaying and a current message is recorded.
   */
  override fun onCleared() {
    if (messageReadStatusStore.isPlaying()) {
      val currentMessage = uiState.value.currentPlayingMessage
      if (currentMessage != null)
        messageReadStatusStore.stop(
          currentMessage.id
        )
    }
  }
}
