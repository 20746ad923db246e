/*
 * Runs an account deletion as a suspending extension on DeleteUserViewModel, after checking the
 * typed account name. It then collects one of two repository flows, deleting data through
 * deleteRepository or only the account through userRepository, and mirrors each Resource step into
 * the isProceeding and isShowingDialog flags of _state. Failure messages come from toErrorMessage
 * and are sent on _events, and the call returns once the chosen flow completes.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user.delete

import ai.gartetra.gartetra.R
import kotlinx.coroutines.flow.first
import resource.Resource

suspend fun DeleteUserViewModel.deleteAccountCoroutine(deleteData: Boolean) {

    // Uses the user already in state and otherwise waits for the first value from the session
    // store's user flow.
    val user = state.value.signedInUser ?: sessionStore.getUserFlow.first()
    // The typed name must match the account name exactly; a mismatch only emits a message and
    // deletes nothing.
    if (user.accountName != state.value.inputAccountName) {
        val message = getApplication<android.app.Application>().getString(R.string.toast_delete_account_name_not_correspond)
        _events.emit(DeleteUserViewModel.UiEvent.MessageEvent(message))
        return
    }

    // A call made while isProceeding is set starts no second flow.
    if (state.value.isProceeding) {
        return
    }

    if (deleteData) {
        deleteRepository.deleteUserFlow(user)
            .collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        // Loading hides the dialog and sets isProceeding until Success or Failure
                        // clears it.
                        _state.value = state.value.copy(
                            isShowingDialog = false,
                            isProceeding = true
                        )
                    }

                    is Resource.Success -> {
                        _state.value = state.value.copy(
                            isShowingDialog = false,
                            isProceeding = false,
                        )
                        val message =
                            getApplication<android.app.Application>().getString(R.string.delete_user_complete)
                        _events.emit(DeleteUserViewModel.UiEvent.ErrorEvent(message))
                    }

                    is Resource.Failure -> {
                        _state.value = state.value.copy(
                            isProceeding = false,
                        )
                        val message =
                            toErrorMessage(resource.error)
                        // When toErrorMessage returns null, no event is sent and only the flag is
                        // reset.
                        message?.let {
                            _events.emit(DeleteUserViewModel.UiEvent.MessageEvent(it))
                        }
                    }
                }
            }
    } else {
        // Success in this branch sets isShowingDialog back to true, and DeleteAccountAction can
        // later dismiss that dialog.
        userRepository.deleteAccountFlow(user.accountName)
            .collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _state.value = state.value.copy(
                            isProceeding = true
                        )
                    }

                    is Resource.Success ->
                        _state.value = state.value.copy(
                            isShowingDialog = true,
                            isProceeding = false,
                        )

                    is Resource.Failure -> {
                        _state.value = state.value.copy(
                            isProceeding = false,
                        )
                        val message =
                            toErrorMessage(resource.error)
                        message?.let {
                            _events.emit(DeleteUserViewModel.UiEvent.MessageEvent(it))
                        }
                    }
                }
            }
    }
}
