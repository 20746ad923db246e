/*
 * Backs a form for signing in again. The form's state holds the email, the password, their error
 * messages, a password-visibility flag and a progress flag. signIn runs the sign-in use case with
 * the chosen strategy, and each resource it emits goes to the base class's collectLatestResource.
 * The mutable state and the event flow are internal, and callers outside the module read them only
 * through the uiStateView and eventsView wrappers.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import auth.usecase.SignInUseCase
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import ai.gartetra.gartetra.domain.model.account.SignInStrategy
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class ReAuthenticationViewModel @Inject constructor(
    private val reAuthenticator: SignInUseCase,
    errorMessageGenerator: ApiErrorMessages,
    application: Application
) : BaseViewModel(errorMessageGenerator, application) {

    /**
     * Both subclasses only carry a message string, which the base class exposes as message.
     */
    sealed class Event(val message: String) {
        class ShowText(message: String) : Event(message)
        class ShowError(message: String) : Event(message)
    }

    data class UiState(
        val email: String = "",
        val emailErrorMessage: String? = null,
        val password: String = "",
        val passwordErrorMessage: String? = null,
        val isPasswordVisible: Boolean = false,
        val isProgress: Boolean = false,
    )

    /**
     * This is internal, so code in the same module can write the state, while the screen observes
     * uiStateView.
     */
    internal val uiState = mutableStateOf(UiState())
    val uiStateView: State<UiState> = uiState

    /**
     * With replay 0, an event is delivered only to collectors that are active when it is emitted.
     */
    internal val events = MutableSharedFlow<Event>(replay = 0)
    val eventsView: SharedFlow<Event> = events

    /** 入力したメールアドレスとパスワードでログインし直す。 */
    fun signIn(signInStrategy: SignInStrategy) {
        // The collection runs in viewModelScope, so a sign-in still in flight stops emitting when
        // the view model is cleared.
        reAuthenticator(signInStrategy).onEach { collectLatestResource(it) }.launchIn(viewModelScope)
    }

}
