/*
 * Runs the email update through userRepository, bracketing it with isProgress in the view model's
 * state, and sets isEmailSent only when updateEmail returns without throwing. Every caught failure
 * clears isProgress first. It then either raises recentLoginRequired or emits a ShowError event
 * when toErrorMessage yields a message.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import exception.AirFriendException

internal suspend fun changeEmailCoroutine(
    viewModel: ChangeEmailViewModel
) {
    try {
        // Set before the call so the form disables its button and shows the loading panel while
        // the request runs.
        viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(isProgress = true)
        viewModel.userRepository.updateEmail(viewModel.uiState.value.newEmail)
        viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(isProgress = false, isEmailSent = true)
    } catch (authError: AirFriendException.AuthException) {
        viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(isProgress = false)
        // A stale login asks for a new login; any other auth failure is shown as an error
        when (authError.errorCode) {
            AirFriendException.AuthException.AuthErrorCode.recent_login_required -> {
                viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(recentLoginRequired = true)
            }
            else -> {
                val errorMessage = viewModel.toErrorMessage(authError)
                // A null message means nothing is emitted, so the failure only clears the progress
                // flag.
                if (errorMessage != null) {
                    viewModel.mutableEvents.emit(ChangeEmailViewModel.UiEvent.ShowError(errorMessage))
                }
            }
        }
    } catch (e: Exception) {
        viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(isProgress = false)
        val errorMessage = viewModel.toErrorMessage(e)
        if (errorMessage != null) {
            viewModel.mutableEvents.emit(ChangeEmailViewModel.UiEvent.ShowError(errorMessage))
        }
    }
}
