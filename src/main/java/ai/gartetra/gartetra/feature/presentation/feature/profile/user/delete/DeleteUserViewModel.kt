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
import app.repository.UserRepository
import app.usecase.user.DeleteUserUseCase
import app.usecase.user.UserFlowProvider

class DeleteUserViewModel(
    private val sessionStore: UserFlowProvider,
    private val userRepository: DeleteUserUseCase,
    private val deleteRepository: DeleteUserUseCase,
    errorMessageGenerator: ApiErrorMessages,
    application: Application
) : BaseViewModel(errorMessageGenerator, application) {

    data class UiState(
        val signedInUser: SignedInUser? = null,
        val inputAccountName: String = "",
        val isShowingDialog: Boolean = false,
        val isProceeding: Boolean = false
    )

    sealed class UiEvent(val message: String) {
        class MessageEvent(message: String): UiEvent(message)
        class ErrorEvent(message: String): UiEvent(message)
    }

    private val _state = mutableStateOf(UiState())
    val state: State<UiState> = _state

    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events

    init {
        // Keep the signed-in user of the UI state in sync with the repository
        (sessionStore.repository as UserRepository).signedInUserFlow(false)
            .onEach {
                _state.value = state.value.copy(
                    signedInUser = it
                )
            }
            .launchIn(viewModelScope)
    }

    fun dismissDialog() {
        _state.value = state.value.copy(
            isShowingDialog = false
        )
    }
}
