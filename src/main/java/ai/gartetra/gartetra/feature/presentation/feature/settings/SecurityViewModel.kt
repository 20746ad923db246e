/*
 * Holds the state of the security settings screen: a mail address, its error message, a
 * password-setting flag and a progress flag. setPasswordSetting is the only public way to change
 * that state. Other code in the same module can write mutableUiState and events directly. On
 * creation it logs the password_reset_request event, while screen reports app_settings_security
 * for screen-view logging. The password reset use case is exposed publicly as repository.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import app.usecase.account.RequestPasswordResetUseCase
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.privacy.ScreenViewLoggingViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import repository.ScreenViewRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SecurityViewModel @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    val repository: RequestPasswordResetUseCase,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    private val navigator: ScreenViewRepository
) : BaseViewModel(errorMessageGenerator, application), ScreenViewLoggingViewModel {

    /**
     * Each event carries a single message string for the screen to show as text or as an error.
     */
    sealed class Event(val message: String) {
        class ShowText(message: String) : Event(message)
        class ShowError(message: String) : Event(message)
    }

    data class UiState(
        val mailAddress: String = "",
        val mailErrorMessage: String? = "",
        val isPasswordSetting: Boolean = false,
        val isProgress: Boolean = false,
    )

    /**
     * This is internal and writable within the module, and the screen reads it through uiState.
     */
    internal val mutableUiState = mutableStateOf(UiState())
    val uiState: State<UiState> = mutableUiState

    internal val events = MutableSharedFlow<Event>(replay = 0)
    val eventsView: SharedFlow<Event> = events

    /**
     * This copies the current state and changes only isPasswordSetting. It reads through uiState,
     * which is the same object as mutableUiState.
     */
    fun setPasswordSetting(isPasswordSetting : Boolean){
        mutableUiState.value = uiState.value.copy(isPasswordSetting = isPasswordSetting)
    }

    init {
        // This runs once for each view model instance, and its event name differs from the screen
        // name reported below.
        analyticsManager.logEvent(
            AnalyticsEvent(
                name = AnalyticsEvent.AnalyticsEventName.password_reset_request
            )
        )
    }

    /**
     * This returns navigator as the repository used for screen-view logging.
     */
    override fun getScreenViewRepository(): ScreenViewRepository = navigator

    override val screen: AnalyticsEvent.AnalyticsEventName
        get() = AnalyticsEvent.AnalyticsEventName.app_settings_security
}
