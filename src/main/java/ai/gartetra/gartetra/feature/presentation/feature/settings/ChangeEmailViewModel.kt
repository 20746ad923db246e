package ai.gartetra.gartetra.feature.presentation.feature.settings

import analytics.AnalyticsEvent.AnalyticsEventName

import android.app.Application

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.privacy.ScreenViewLoggingViewModel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

import repository.ScreenViewRepository
import app.repository.UserRepository

class ChangeEmailViewModel(
    errorMessageGenerator: ApiErrorMessages,
    private val userRepository: UserRepository,
    override val screenViewRepository: ScreenViewRepository,
    application: Application
) : BaseViewModel(errorMessageGenerator = errorMessageGenerator, application = application),
    ScreenViewLoggingViewModel {

    private val mutableUiState = mutableStateOf(UiState())
    val uiState: State<UiState> = mutableUiState

    private val mutableEvents = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = mutableEvents

    sealed class UiEvent(val message: String) {
        class ShowError(message: String) : UiEvent(message = message)
    }

    data class UiState(
        val newEmail: String = "",
        val newEmailErrorMessage: String? = "",
        val isProgress: Boolean = false,
        val isEmailSent: Boolean = false,
        val recentLoginRequired: Boolean = false
    )

    override val screen
        get() = AnalyticsEventName.change_email
}
