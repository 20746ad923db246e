/*
 * Holds the screen state and one-shot events for deleting a group. deleteGroupButtonClicked works
 * as a two-step gate: an unconfirmed call opens the dialog, and a confirmed call collects the
 * delete use case's flow in viewModelScope, turning Loading, Success and Failure into state
 * changes and events. Both outcomes replace UiState with defaults, which also closes the dialog.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.delete

import ai.gartetra.gartetra.domain.model.group.Group
import ai.gartetra.gartetra.R
import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.privacy.BaseViewModel
import app.privacy.ApiErrorMessages
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resource.Resource
import app.domain.group.DeleteGroupUseCase

@HiltViewModel
class DeleteGroupViewModel @Inject constructor(
    private val groupRepository: DeleteGroupUseCase,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
) : BaseViewModel(
    errorMessageGenerator,
    application,
) {

    /**
     * isShowingDialog drives the confirmation dialog, and isProceeding is set on Loading and
     * blocks further clicks.
     */
    data class UiState(
        val isShowingDialog: Boolean = false,
        val isProceeding: Boolean = false,
    )

    /**
     * The message is nullable, and the view ignores events whose message is null.
     */
    sealed class DeleteGroupEvent(val message: String?) {
        class ShowToast(message: String?) : DeleteGroupEvent(message)
        class ShowSnackbar(message: String?) : DeleteGroupEvent(message)
    }

    private val mutableUiState = mutableStateOf(UiState())
    /**
     * The view reads .value during composition, so every assignment recomposes it.
     */
    val uiState = mutableUiState

    /**
     * With replay 0 and no buffer, an event emitted while the view is not collecting is dropped.
     */
    private val mutableEvents = MutableSharedFlow<DeleteGroupEvent>(replay = 0)
    val events = mutableEvents

    fun dismissDialog() {
        mutableUiState.value = mutableUiState.value.copy(
            isShowingDialog = false
        )
    }

    fun deleteGroupButtonClicked(group: Group, isConfirmed: Boolean) {
        // Every call is ignored while a delete runs, including unconfirmed ones, so the dialog
        // cannot be reopened mid-request.
        if (uiState.value.isProceeding) return

        if (isConfirmed) {
            val chatId = group.chatId
            // Each confirmed call starts a new collection in viewModelScope, which is cancelled
            // when the view model is cleared.
            groupRepository(chatId)
                .onEach {
                    when (it) {
                        is Resource.Loading -> {
                            mutableUiState.value = mutableUiState.value.copy(isProceeding = true)
                        }
                        is Resource.Success -> {
                            // The full reset clears both flags, which hides the loading row and
                            // closes the dialog before the toast event is sent.
                            mutableUiState.value = UiState()
                            mutableEvents.emit(
                                DeleteGroupEvent.ShowToast(
                                    message = getApplication<Application>().getString(R.string.delete_group_complete)
                                )
                            )
                        }
                        is Resource.Failure -> {
                            mutableUiState.value = UiState()
                            // When the error yields no message, no event is sent and the user only
                            // sees the dialog and loading row disappear.
                            it.error.toErrorMessage()?.let { errorMessage ->
                                mutableEvents.emit(
                                    DeleteGroupEvent.ShowSnackbar(errorMessage)
                                )
                            }
                        }
                    }
                }
                .launchIn(viewModelScope)
        } else {
            // An unconfirmed call only opens the dialog and leaves the current state otherwise
            // unchanged.
            mutableUiState.value = mutableUiState.value.copy(
                isShowingDialog = true,
            )
        }
    }
}
