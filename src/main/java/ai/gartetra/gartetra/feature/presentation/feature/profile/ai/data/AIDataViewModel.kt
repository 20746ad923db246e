/*
 * Keeps the signed-in user in Compose state for a screen. At construction it subscribes to the
 * repository's signed-in user flow and copies each emitted value into UiState, which callers read
 * through the read-only uiState.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.data

import ai.gartetra.gartetra.domain.model.SignedInUser
import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.usecase.user.UserFlowProvider

@HiltViewModel
class AIDataViewModel @Inject constructor(
    userFlowProvider: UserFlowProvider,
    application: Application
) : AndroidViewModel(application) {
    data class UiState(
        val signedInUser: SignedInUser? = null,
        val isAutoPlay: Boolean = false,
    )

    private val mutableUiState = mutableStateOf(UiState())
    private val mutableEvents = MutableSharedFlow<Unit>()
    val uiState: State<UiState> = mutableUiState

    init {
        userFlowProvider.repository.signedInUserFlow(false).onEach {
            // Copying the current state replaces only signedInUser, so other fields keep their
            // values; a null emission clears the user.
            mutableUiState.value = mutableUiState.value.copy(signedInUser = it)
        }.launchIn(viewModelScope)
    }
}
