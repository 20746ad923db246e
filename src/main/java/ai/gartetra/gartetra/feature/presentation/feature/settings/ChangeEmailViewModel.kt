/*
 * Holds the change-email screen state: the typed address with its validation message, a progress
 * flag, an email-sent flag, a recent-login flag, and an error event stream. onNewEmailChanged
 * validates every input against a regular expression and stores the message that ValidationResult
 * maps the outcome to. resetRecentLoginRequired clears the re-login flag. Both the state holder
 * and the event flow are internal, so other code in the module can write to them directly.
 */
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
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import validation.ValidationResult
import java.util.regex.Pattern

@HiltViewModel
class ChangeEmailViewModel @Inject constructor(
    errorMessageGenerator: ApiErrorMessages,
    val userRepository: UserRepository,
    private val screenViewRepository: ScreenViewRepository,
    application: Application
) : BaseViewModel(errorMessageGenerator = errorMessageGenerator, application = application),
    ScreenViewLoggingViewModel {

    override fun getScreenViewRepository() = screenViewRepository

    internal val mutableUiState = mutableStateOf(UiState())
    val uiState: State<UiState> = mutableUiState

    internal val mutableEvents = MutableSharedFlow<UiEvent>()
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

    /** 新しいメールアドレスの入力。形式が正しくなければエラーの文言を入れる。 */
    fun onNewEmailChanged(email: String) {
        val pattern = Pattern.compile("[a-zA-Z0-9_+-]+(\\.[a-zA-Z0-9_+-]+)*@([a-zA-Z0-9][a-zA-Z0-9-]*[a-zA-Z0-9]*\\.)+[a-zA-Z]{2,}$")
        val result = if (pattern.matcher(email).matches()) ValidationResult.SUCCESS else ValidationResult.INVALID_EMAIL
        mutableUiState.value = uiState.value.copy(
            newEmail = email,
            newEmailErrorMessage = ValidationResult.getMessage(getApplication<Application>().applicationContext, result)
        )
    }

    /** 再ログインが要る状態を解く。 */
    fun resetRecentLoginRequired() {
        mutableUiState.value = uiState.value.copy(recentLoginRequired = false)
    }
}
