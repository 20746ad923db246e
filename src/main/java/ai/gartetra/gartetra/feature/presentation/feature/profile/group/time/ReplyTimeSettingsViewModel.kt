/*
 * Keeps a chat's minimum and maximum reply time, in seconds, in two forms: display values edited
 * through pickers, and registered values confirmed by the server. updateTimeDisplay edits
 * whichever picker is open. Closing both pickers checks that min ≤ max. If not, it emits an error
 * event and restores the registered values; if so and the values changed, it saves them with
 * UpdateChatProfileUseCase, and the results update uiState.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.time

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import resource.Resource
import app.chat.usecase.GetChatProfileUseCase
import app.chat.usecase.UpdateChatProfileUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReplyTimeSettingsViewModel @Inject constructor(
    val getChatProfileUseCase: GetChatProfileUseCase,
    private val updateChatProfileUseCase: UpdateChatProfileUseCase,
    errorMessageGenerator: ApiErrorMessages,
    application: Application
) : BaseViewModel(errorMessageGenerator, application) {
    internal val mutableUiState = mutableStateOf(UiState())
    val uiState: State<UiState> = mutableUiState

    private val _event = MutableSharedFlow<ViewEvent>()
    val events = _event

    /**
     * Example: displayMinTime 3725 is 1h 2m 5s, and calling with minute = 10 gives 3600 + 600 + 5
     * = 4205. A null current time counts as 0.
     */
    fun updateTimeDisplay(hour: Int? = null, minute: Int? = null, second: Int? = null) {
        // Parts not given are taken from the current total in seconds.
        fun Int.toTotalSeconds(): Int = (hour ?: (this / 3600)) * 3600 + (minute ?: ((this % 3600) / 60)) * 60 + (second ?: (this % 3600) % 60)

        // If both flags are set, the min picker wins. With neither open, nothing changes.
        if (uiState.value.showingMinPicker) {
            mutableUiState.value = uiState.value.copy(displayMinTime = (uiState.value.displayMinTime ?: 0).toTotalSeconds())
        } else if (uiState.value.showingMaxPicker) {
            mutableUiState.value = uiState.value.copy(displayMaxTime = (uiState.value.displayMaxTime ?: 0).toTotalSeconds())
        }
    }

    fun updateMinMaxPickerState(minMaxPickerState: Pair<Boolean, Boolean>) {
        val uiStateValue = uiState.value
        // The later checks use the snapshot taken before this write; its times are the same, and
        // only the picker flags differ.
        mutableUiState.value = uiStateValue.copy(showingMinPicker = minMaxPickerState.first, showingMaxPicker = minMaxPickerState.second)
        // Validation and saving happen only once both pickers are closed.
        if (minMaxPickerState.first || minMaxPickerState.second) return

        val displayMin = uiStateValue.displayMinTime
        val displayMax = uiStateValue.displayMaxTime
        if (displayMin == null || displayMax == null) return

        // Example: min 600 and max 300 emits the invalid-reply-time message, then resets both
        // display values to the registered ones.
        if (displayMin > displayMax) {
            viewModelScope.launch {
                val message: String = getApplication<Application>().getString(R.string.application_error_invalid_reply_time)
                _event.emit(ViewEvent.ErrorEvent(message))
                mutableUiState.value = uiState.value.copy(
                    displayMinTime = uiState.value.registeredMinTime,
                    displayMaxTime = uiState.value.registeredMaxTime
                )
            }
            return
        }

        val chatProfile = uiStateValue.chatProfile ?: return
        val existingMin = chatProfile.minResponseTime
        val existingMax = chatProfile.maxResponseTime
        // Skips the network call when the chosen values match the profile.
        if (displayMin == existingMin && displayMax == existingMax) return

        updateChatProfileUseCase.updateChatProfile(chatProfile, minResponseTime = uiStateValue.displayMinTime, maxResponseTime = uiStateValue.displayMaxTime).onEach {
            when (it) {
                is Resource.Failure -> {
                    // On failure the display values are rolled back to the last registered ones.
                    mutableUiState.value = uiState.value.copy(
                        isProgress = false,
                        displayMinTime = uiState.value.registeredMinTime,
                        displayMaxTime = uiState.value.registeredMaxTime
                    )
                }

                is Resource.Loading -> {
                    mutableUiState.value = uiState.value.copy(
                        isProgress = true
                    )
                }

                is Resource.Success -> {
                    // On success the profile and registered times come from the server response,
                    // not from the display values.
                    val profile = it.data
                    mutableUiState.value = uiState.value.copy(
                        chatProfile = profile,
                        isProgress = false,
                        registeredMinTime = profile.minResponseTime,
                        registeredMaxTime = profile.maxResponseTime
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Display times may differ from registered times while the user is editing; the two are made
     * equal again after a save or a rollback.
     */
    data class UiState(
        val chatProfile: ChatProfile? = null,
        val isProgress: Boolean = false,
        val showingMinPicker: Boolean = false,
        val showingMaxPicker: Boolean = false,
        val displayMinTime: Int? = null,
        val displayMaxTime: Int? = null,
        val registeredMinTime: Int? = null,
        val registeredMaxTime: Int? = null
    )

    /**
     * IdleEvent carries no message, so message is null for it.
     */
    sealed class ViewEvent(val message: String?) {
        class ErrorEvent(message: String) : ViewEvent(message)
        class IdleEvent : ViewEvent(null)
    }
}
