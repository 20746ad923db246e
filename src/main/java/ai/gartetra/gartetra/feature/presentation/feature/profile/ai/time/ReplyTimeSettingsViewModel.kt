/*
 * Holds the reply-time settings screen state and saves an edited min/max response time for a chat
 * profile. fetchCurrentSettings loads the profile once per chat id. updateTimePicker writes hour,
 * minute or second input into whichever display time has its picker open. When
 * updateMinMaxPickerState closes both pickers, the edited range is checked and, if changed, sent
 * as a profile update. Errors reach the UI through events.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.time

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLog
import resource.Resource
import app.chat.usecase.GetChatProfileUseCase
import app.chat.usecase.UpdateChatProfileUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReplyTimeSettingsViewModel @Inject constructor(
  analyticsManager: AnalyticsManager,
  private val getChatProfileUseCase: GetChatProfileUseCase,
  private val updateChatProfileUseCase: UpdateChatProfileUseCase,
  errorMessageGenerator: ApiErrorMessages,
  application: Application
) : BaseViewModel(errorMessageGenerator, application) {
  /**
   * displayMinTime and displayMaxTime hold the values being edited. registeredMinTime and
   * registeredMaxTime are what a rejected range reverts to, and the Success branch sets them from
   * the saved profile.
   */
  data class UiState(
    val chatProfile: ChatProfile? = null,
    val isProgress: Boolean = false,
    val showingMinPicker: Boolean = false,
    val showingMaxPicker: Boolean = false,
    val displayMinTime: Int? = null,
    val displayMaxTime: Int? = null,

    val registeredMinTime: Int? = null,
    val registeredMaxTime: Int? = null,
  )

  /**
   * Internal so the companion's updateTimePicker can write it; the UI reads only uiState.
   */
  internal val mutableUiState = mutableStateOf(UiState())
  val uiState: State<UiState> = mutableUiState

  sealed class UiEvent(val message: String?) {
    object EmptyEvent : UiEvent(null)
    class ShowError(message: String) : UiEvent(message = message)
  }

  /**
   * No replay buffer, so an event emitted while nothing collects is not delivered later.
   */
  internal val mutableEvents = MutableSharedFlow<UiEvent>()
  val events: SharedFlow<UiEvent> = mutableEvents

  init {
    analyticsManager.logEvent(
      AnalyticsEvent(
        name = AnalyticsEvent.AnalyticsEventName.settings_reply_time
      )
    )
  }

  /**
   * Remembers the last requested chat id so repeated calls for it start no second load.
   */
  private var fetchedChatId: String? = null

  /** chatId のチャットの返信時間を読み込む (同じチャットは一度だけ) */
  fun fetchCurrentSettings(chatId: String?) {
    if (chatId == null || chatId == fetchedChatId) return
    fetchedChatId = chatId
    // Each value the use case emits is handed to ReplyTimeSettingsFetchCollector; the collection
    // lives until viewModelScope is cancelled.
    getChatProfileUseCase(ChatId(chatId)).onEach {
      ReplyTimeSettingsFetchCollector(this).collect(it)
    }.launchIn(viewModelScope)
  }

  fun updateMinMaxPickerState(showingPickers: Pair<Boolean,Boolean>) {
    val state = uiState.value
    mutableUiState.value = state.copy(showingMinPicker = showingPickers.first, showingMaxPicker = showingPickers.second)

    val latestState = uiState.value
    // Validation and saving only happen once neither picker is open; while one is open, only the
    // flags change.
    if (!latestState.showingMinPicker && !latestState.showingMaxPicker) {
      val min = latestState.displayMinTime
      val max = latestState.displayMaxTime
      if (min == null || max == null) {
        return
      }
      // A reversed range, e.g. min 600 and max 300, is not saved: an error event is emitted and
      // both display times revert to the registered ones.
      if (min > max) {
        viewModelScope.launch {
          val errorMsg = errorMessageGenerator.context.getString(R.string.application_error_invalid_reply_time)
          mutableEvents.emit(UiEvent.ShowError(message = errorMsg))
          mutableUiState.value = uiState.value.copy(displayMinTime = uiState.value.registeredMinTime, displayMaxTime = uiState.value.registeredMaxTime)
        }
        return
      }
      val chatProfile = latestState.chatProfile ?: return
      // An unchanged range sends no request.
      if (chatProfile.minResponseTime == min && chatProfile.maxResponseTime == max) {
        return
      }
      val future = updateChatProfileUseCase.updateChatProfile(
        profile = chatProfile,
        minResponseTime = latestState.displayMinTime,
        maxResponseTime = latestState.displayMaxTime
      )
      // Loading marks progress. Success stores the returned profile and its times as the new
      // registered pair. Failure clears progress and emits an error only when toErrorMessage
      // yields one.
      future.onEach { resource ->
        AppLog.log("future = $resource")
        when (resource) {
          is Resource.Loading -> {
            mutableUiState.value = uiState.value.copy(isProgress = true)
          }
          is Resource.Success -> {
            val data = resource.data
            mutableUiState.value = uiState.value.copy(chatProfile = data, isProgress = false, registeredMinTime = data.minResponseTime, registeredMaxTime = data.maxResponseTime)
          }
          is Resource.Failure -> {
            mutableUiState.value = uiState.value.copy(isProgress = false)
            resource.throwable.toErrorMessage()?.let {
              mutableEvents.emit(UiEvent.ShowError(it))
            }
          }
        }
      }.launchIn(viewModelScope)
    }
  }

  companion object {
    // Replaces the given hour, minute or second of a time in seconds; parts left null are kept.
    fun getUpdateTime(time: Int, hour: Int? = null, min: Int? = null, sec: Int? = null): Int {
      // Example: time 3725 splits into 1 h, 2 min, 5 s; with min = 30 the result is 3600 + 1800 +
      // 5 = 5405. Hours are not wrapped at 24.
      val newHour = hour ?: (time  / 3600 )
      val newMinute = min ?: (time % 3600 / 60)
      val newSecond = sec ?: (time % 3600 % 60)
      AppLog.log("getUpdateTime. hour=$hour min = $min sec = $sec newHour=$newHour newMin = $newMinute newSec = $newSecond ")
      return newHour * 3600 + newMinute * 60 + newSecond
    }

    fun updateTimePicker(timePickerViewModel: ReplyTimeSettingsViewModel, hour: Int? = null, min: Int? = null, sec: Int? = null) {
      val state = timePickerViewModel.uiState
      val mutableState = timePickerViewModel.mutableUiState
      // The min picker wins when both flags are true; with neither open, input is ignored.
      if (state.value.showingMinPicker) {
        // A missing display time starts from 0, so hour = 2 alone gives 7200.
        val time = getUpdateTime(state.value.displayMinTime ?: 0, hour, min, sec)
        mutableState.value = state.value.copy(displayMinTime = time)
      } else if (state.value.showingMaxPicker) {
        val time = getUpdateTime(state.value.displayMaxTime ?: 0, hour, min, sec)
        mutableState.value = state.value.copy(displayMaxTime = time)
      }
    }
  }
}
