/*
 * Holds the app-settings screen state and lazily loads data for the account-name application
 * section. Turning that section on through setApplyingAccountName fetches past applications and
 * starts collecting the signed-in user flow. The fetch's Loading, Success and Failure results
 * drive isProgress, pastApplications and a ShowError event. State is a Compose State backed by an
 * internal mutable holder, and one-off errors go out through a SharedFlow that is also exposed
 * internally as eventChannel. Creation and clearing are logged, and creation is tracked as an
 * analytics event.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.AccountNameApplication

import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsEventName
import analytics.AnalyticsManager

import android.app.Application

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.privacy.ScreenViewLoggingViewModel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import logging.AppLog

import repository.ScreenViewRepository
import app.usecase.user.UserFlowProvider
import resource.Resource
import app.usecase.accountname.GetAccountNameApplicationUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AppSettingsViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    val accountRepository: UserFlowProvider,
    private val settingsRepository: GetAccountNameApplicationUseCase,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    private val screenViewRepository: ScreenViewRepository
) : BaseViewModel(errorMessageGenerator = errorMessageGenerator, application = application),
    ScreenViewLoggingViewModel {

    override fun getScreenViewRepository() = screenViewRepository

    internal val mutableUiState = mutableStateOf(UiState())
    val uiState: State<UiState> = mutableUiState

    /**
     * With default settings there is no replay and no buffer: an event emitted while nothing
     * collects is dropped, and with collectors present emit suspends until they take it.
     */
    private val mutableEvents = MutableSharedFlow<UiEvent>()

    /** 操作のクラスがイベントを送る口 */
    internal val eventChannel get() = mutableEvents
    val events: SharedFlow<UiEvent> = mutableEvents

    sealed class UiEvent(val message: String) {
        class ShowError(message: String) : UiEvent(message = message)
    }

    data class UiState(
        val signedInUser: SignedInUser? = null,
        val currentAccountName: String = "",
        val newAccountName: String = "",
        val currentAccountNameErrorMessage: String? = "",
        val newAccountNameErrorMessage: String? = "",
        val isApplyingAccountName: Boolean = false,
        val pastApplications: List<AccountNameApplication>? = null,
        val isProgress: Boolean = false
    )

    override val screen
        get() = AnalyticsEventName.app_settings

    init {
        AppLog.log("app settings viewModel. init")

        analyticsManager.track(AnalyticsEvent(AnalyticsEventName.app_settings))
    }

    override fun onCleared() {
        AppLog.log("app settings viewModel. onClear.")
    }

    /**
     * The flag is always stored first, and loading happens only when the section is turned on;
     * turning it off leaves any loaded data in place.
     */
    fun setApplyingAccountName(isApplying: Boolean) {
        mutableUiState.value = uiState.value.copy(
            isApplyingAccountName = isApplying
        )

        if (isApplying) {
            // Past applications and the signed-in user are loaded only once
            if (uiState.value.pastApplications == null && !uiState.value.isProgress) {
                // For example, a first call emits Loading (isProgress true) and then Success,
                // which stores the list, so a second call finds pastApplications non-null and
                // skips the fetch; after a Failure, pastApplications is still null and isProgress
                // is false, so the next call fetches again.
                settingsRepository()
                    .onEach { result ->
                        when (result) {
                            is Resource.Loading -> {
                                mutableUiState.value = uiState.value.copy(isProgress = true)
                            }
                            is Resource.Success -> {
                                mutableUiState.value = uiState.value.copy(
                                    pastApplications = result.data,
                                    isProgress = false
                                )
                            }
                            is Resource.Failure -> {
                                mutableUiState.value = uiState.value.copy(isProgress = false)
                                // The progress flag is cleared even when toErrorMessage returns
                                // null, but in that case no ShowError event is emitted.
                                toErrorMessage(result.exception)?.let {
                                    mutableEvents.emit(UiEvent.ShowError(it))
                                }
                            }
                        }
                    }
                    .launchIn(viewModelScope)
            }

            if (uiState.value.signedInUser == null) {
                // This starts only while no user is held, and each emission then replaces
                // signedInUser for as long as viewModelScope lives.
                accountRepository.getUserFlow
                    .onEach { user ->
                        mutableUiState.value = uiState.value.copy(signedInUser = user)
                    }
                    .launchIn(viewModelScope)
            }
        }
    }
}
