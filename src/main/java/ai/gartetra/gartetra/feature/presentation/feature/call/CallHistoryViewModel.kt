package ai.gartetra.gartetra.feature.presentation.feature.call

import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.call.CallMessage
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.voice.VoiceSourceType
import analytics.AnalyticsManager
import analytics.AnalyticsEvent
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.privacy.ScreenViewLoggingViewModel
import app.compat.JsonCodec
import app.media.AudioVoicePlayer
import app.media.VoicePlayer
import result.ApiResult
import session.SessionUseCase
import usecase.FetchCallMessageErrorLogger
import usecase.FetchCallMessageFlow
import usecase.GetCallUseCase
import app.usecase.message.FetchMessageVoiceUseCase
import app.usecase.message.ListenIncomeVoiceMessageErrorLogger
import app.usecase.message.ListenIncomeVoiceMessageFlow
import app.usecase.message.ListenIncomeVoiceMessageUseCase
import voice.ObservePlayingVoiceUseCase
import timber.log.Timber
import androidx.lifecycle.viewModelScope

class CallHistoryViewModel(
  analyticsManager: AnalyticsManager,
  jsonConverter: JsonCodec,
  voicePlayer: AudioVoicePlayer,
  observeIncomeVoiceMessageUseCase: ListenIncomeVoiceMessageUseCase,
  observePlayingVoiceUseCase: ObservePlayingVoiceUseCase,
  private val fetchMessageVoiceUseCase: FetchMessageVoiceUseCase,
  private val getCallUseCase: GetCallUseCase,
  savedStateHandle: SavedStateHandle,
  errorMessageGenerator: ApiErrorMessages,
  application: Application,
  router: SessionUseCase
) : BaseViewModel(
  errorMessageGenerator,
  application
), ScreenViewLoggingViewModel {
  private val messageReadStatusStore: VoicePlayer = voicePlayer
  private val _effectFlow: kotlinx.coroutines.flow.MutableSharedFlow<CallHistoryEffect> = rn.y0_2.a(0, 0, null, 7)
  private val _uiState: c5.v1_2<UiState>
  val uiState: c5.v1_2<UiState>
  private var fetchJob: kotlinx.coroutines.Job? = null

  init {
    val callIdString = savedStateHandle.b<String>("chat_id")
      ?: throw IllegalArgumentException()
    val chatId = ChatId(callIdString)

    val callIdString2 = savedStateHandle.b<String>("call_id")
      ?: throw IllegalArgumentException()
    val callId = CallId(callIdString2)

    Timber.d("CallHistoryViewModel. chatId = $chatId callId = $callId")

    val initialState = UiState(
      chatId = chatId,
      callId = callId,
      callMessageList = null,
      isRefreshing = false,
      isPaging = false,
      canFetchNext = false,
      currentPlayingMessage = null,
      isWebSocketRecovering = false
    )

    _uiState = v1.w_2.s(initialState, c5.x3_2.a)
    uiState = _uiState
    analyticsManager.logEvent(
      AnalyticsEvent(AnalyticsEvent.AnalyticsEventName.call_history)
    )

    // Incoming voice messages of this call, with errors logged by the use case
    val voiceFlow = rn.o(
      rn.u0_2(
        ListenIncomeVoiceMessageFlow(
          false,
          observeIncomeVoiceMessageUseCase,
          chatId,
          callId,
          null
        )
      ),
      ListenIncomeVoiceMessageErrorLogger(observeIncomeVoiceMessageUseCase, null)
    )
    h2.e_2.J(
      rn.l0_2(
        CallHistoryVoiceMessageCollector(this, null),
        voiceFlow
      ),
      this.viewModelScope
    )

    val playingVoiceFlow =
      observePlayingVoiceUseCase.voiceFlowFor(callId, VoiceSourceType.call)

    h2.e_2.J(
      rn.l0_2(
        ObservePlayingVoiceEffect(this, null),
        playingVoiceFlow
      ),
      this.viewModelScope
    )

    fetchCallMessage(callId, true)
  }

  override val analyticsScreenName: AnalyticsEvent.AnalyticsEventName
    get() = AnalyticsEvent.AnalyticsEventName.call_history

  override val sessionUseCase: SessionUseCase = router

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

  sealed class CallHistoryEffect {
    class ShowErrorEffect : CallHistoryEffect()
  }

  fun fetchCallMessage(
    callId: CallId,
      isRefresh: Boolean
  ) {
    val logger = Timber.Forest
    logger.a("fetchCallMessage. callId = $callId isRefresh = $isRefresh")
    val currentState = uiState.value
    if (isRefresh) {
      // A refresh replaces any fetch still running
      fetchJob?.let {
      if (it.d())
        fetchJob?.b(null)
      }
    } else if (
      currentState.isPaging
      || currentState.isRefreshing
      || !currentState.canFetchNext
    ) return
    // Page backwards from the oldest loaded message
    val until = currentState
    .callMessageList
    ?.let { lk.w_2.c0(it) }
                    ?.criteriaDate
    logger.a("fetchCallMessage. callId = $callId until = $until isRefresh = $isRefresh")

    val fetchFlow = rn.o(
      rn.u0_2(
        FetchCallMessageFlow(
          getCallUseCase,
          callId,
          until,
          null,
          null
        )
      ),
      FetchCallMessageErrorLogger(getCallUseCase, null)
    )
    val onFetchResult: suspend (ApiResult<List<CallMessage>>) -> Unit = { result ->
      if (result is ApiResult.Loading) {
        _uiState.value = uiState.value.copy(
          isRefreshing = isRefresh,
          isPaging = !isRefresh
        )
      } else if (result is ApiResult.Success) {
        if (isRefresh) {
          _uiState.value = uiState.value.copy(
            callMessageList = result.data,
            isRefreshing = false,
            isPaging = false,
            canFetchNext = result.data.isNotEmpty()
          )
        } else {
          val merged = mergePagedList(uiState.value.callMessageList, result.data)
          _uiState.value = uiState.value.copy(
            callMessageList = merged.a,
            isRefreshing = false,
            isPaging = false,
            canFetchNext = merged.b
          )
        }
      } else if (result is ApiResult.Error) {
        _uiState.value = uiState.value.copy(
          isRefreshing = false,
          isPaging = false,
          canFetchNext = false
        )
        if (getErrorMessage(result.error) != null) {
          _effectFlow.i(CallHistoryEffect.ShowErrorEffect())
        }
      }
    }
    fetchJob = h2.e_2.J(
      rn.l0_2(
        onFetchResult,
        fetchFlow
      ),
      this.viewModelScope
    )
  }

  override fun onCleared() {
    if (messageReadStatusStore.isPlaying()) {
      val currentMessage = uiState.value.currentPlayingMessage
      if (currentMessage != null)
        messageReadStatusStore.stop(
          currentMessage.id.value
        )
    }
  }
}
