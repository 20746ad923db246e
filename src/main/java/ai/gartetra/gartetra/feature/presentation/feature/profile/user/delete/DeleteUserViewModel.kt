/*
 * Holds the account-deletion screen's state as Compose State and sends one-off messages or errors
 * through a SharedFlow. On creation it copies each signed-in user from the repository stream into
 * the state. Input and dialog calls replace the state with changed copies, and deletion runs as a
 * coroutine.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user.delete

import ai.gartetra.gartetra.domain.model.SignedInUser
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
import app.repository.UserRepository
import app.usecase.user.DeleteUserUseCase
import app.usecase.user.UserFlowProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DeleteUserViewModel @Inject constructor(
    internal val sessionStore: UserFlowProvider,
    internal val userRepository: DeleteUserUseCase,
    internal val deleteRepository: DeleteUserUseCase,
    errorMessageGenerator: ApiErrorMessages,
    application: Application
) : BaseViewModel(errorMessageGenerator, application) {

    /**
     * Every change goes through copy, so Compose sees a new value. The defaults are no user, an
     * empty name, and no dialog or progress shown.
     */
    data class UiState(
        val signedInUser: SignedInUser? = null,
        val inputAccountName: String = "",
        val isShowingDialog: Boolean = false,
        val isProceeding: Boolean = false
    )

    /**
     * Both events carry only text; the subclass tells collectors whether to show it as information
     * or as an error.
     */
    sealed class UiEvent(val message: String) {
        class MessageEvent(message: String): UiEvent(message)
        class ErrorEvent(message: String): UiEvent(message)
    }

    internal val _state = mutableStateOf(UiState())
    val state: State<UiState> = _state

    /**
     * Has no replay, so an event emitted while nothing collects is dropped.
     */
    internal val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events

    /**
     * The collection runs in viewModelScope and stops when the ViewModel is cleared.
     */
    init {
        // Keep the signed-in user of the UI state in sync with the repository
        (sessionStore.repository as UserRepository).observeSignedInUser(false)
            .onEach {
                _state.value = state.value.copy(
                    signedInUser = it
                )
            }
            .launchIn(viewModelScope)
    }

    /** 入力中のアカウント名 */
    fun updateAccountName(accountName: String) {
        _state.value = state.value.copy(inputAccountName = accountName)
    }

    /** [deleteData] が true なら削除し、false なら削除できるかを確かめる */
    fun launchDeleteAccount(deleteData: Boolean) {
        // Returns at once, and the work is cancelled if the ViewModel is cleared.
        viewModelScope.launch { deleteAccountCoroutine(deleteData) }
    }

    /**
     * Only hides the dialog and keeps the typed name and the other fields.
     */
    fun dismissDialog() {
        _state.value = state.value.copy(
            isShowingDialog = false
        )
    }
}
