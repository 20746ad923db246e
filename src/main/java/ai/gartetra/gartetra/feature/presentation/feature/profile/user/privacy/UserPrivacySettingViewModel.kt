/*
 * Backs the privacy settings screen: it tracks the settings_privacy analytics event on creation,
 * and setPrivacy switches a user's account between private and public. setPrivacy ignores requests
 * that would not change the value or that arrive during an update. It then reads the signed-in
 * user once and collects the update flow, reflecting each Resource step in uiState. Results reach
 * the UI through eventFlow, which carries the updated user on success or an error message on
 * failure when one can be built.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user.privacy

import ai.gartetra.gartetra.domain.model.user.User
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import logging.AppLog
import resource.Resource
import app.usecase.user.UpdateUserUseCase
import app.usecase.user.UserFlowProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class UserPrivacySettingViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    private val userRepository: UserFlowProvider,
    private val privacyRepository: UpdateUserUseCase,
    errorMessageGenerator: ApiErrorMessages,
    application: Application
) : BaseViewModel(errorMessageGenerator, application) {

    /**
     * message is null for UserUpdatedEvent and set only for ShowErrorEvent.
     */
    sealed class UiEvent(val message: String?) {
        class ShowErrorEvent(message: String) : UiEvent(message)
        class UserUpdatedEvent(val user: User) : UiEvent(null)
    }

    /**
     * With no replay or buffer, events emitted while nothing is collecting are dropped.
     */
    private val _eventFlow = MutableSharedFlow<UiEvent>()
    val eventFlow = _eventFlow

    /**
     * isPrivate holds the requested value only while an update runs and returns to null on success
     * or failure.
     */
    data class UiState(
        val isUpdating: Boolean = false,
        val isPrivate: Boolean? = null
    )

    private val _uiState = mutableStateOf(UiState())
    val uiState: State<UiState> = _uiState

    init {
        analyticsManager.track(
            AnalyticsEvent(AnalyticsEvent.AnalyticsEventName.settings_privacy)
        )
    }

    fun setPrivacy(user: User, isPrivate: Boolean) {
        AppLog.writer.log(
            "isUpdating = ${uiState.value.isUpdating}" +
                    " isPrivate = ${isPrivate}" +
                    " user = ${user}"
        )

        // Nothing to do when the requested value matches the current one
        if (user.account.isPrivate && isPrivate) {
            return
        }

        if (!user.account.isPrivate && !isPrivate) {
            return
        }

        // Skips calls while an update is marked running; the flag is only set once the update flow
        // emits Loading.
        if (uiState.value.isUpdating) {
            return
        }

        viewModelScope.launch {
            // Null users are skipped, so the update waits until a signed-in user is present.
            userRepository.getUserFlow
                .filterNotNull()
                .take(1) // 更新はサインイン中のユーザーを一度だけ読む (更新がユーザーを保存し直すため)
                .collectLatest {
                    // For example, isPrivate = true on a public account gets here and requests the
                    // change. launchIn runs the update collection as its own job in
                    // viewModelScope, so collectLatest does not wait for it.
                    privacyRepository.updateUserFlow(
                        isPrivate = isPrivate,
                        currentUser = user,
                        signedInUser = it
                    )
                        .onEach {
                            when (it) {

                                is Resource.Loading -> _uiState.value =
                                    uiState.value.copy(
                                        isUpdating = true,
                                        isPrivate = isPrivate,
                                    )

                                is Resource.Success -> {
                                    // Emits the updated user before clearing the update flags.
                                    _eventFlow.emit(UiEvent.UserUpdatedEvent(it.data))
                                    _uiState.value =
                                        uiState.value.copy(isUpdating = false, isPrivate = null)
                                }

                                is Resource.Failure -> {
                                    _uiState.value =
                                        uiState.value.copy(isUpdating = false, isPrivate = null)
                                    // No event is sent when toErrorMessage returns null.
                                    toErrorMessage(it.error)?.let {
                                        UiEvent.ShowErrorEvent(it)
                                    }?.let {
                                        _eventFlow.emit(it)
                                    }
                                }
                            }
                        }.launchIn(viewModelScope)
                }
        }
    }
}
