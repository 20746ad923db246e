/*
 * Turns the result of an account-name check into view model state. A Failure carrying
 * GartetraAPIError sets accountNameErrorMessage and isAccountNameUsed from the error code, and a
 * failure of any other type leaves state untouched. Success clears needAccountNameCheck, and
 * Loading does nothing.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import exception.AirFriendException
import resource.Resource

class AccountNameCheckObserver(
    private val viewModel: AIProfileViewModel
) {
    suspend fun onResult(result: Resource<*>) {
        when (result) {
            is Resource.Failure -> {
                val throwable = result.throwable
                if (throwable is AirFriendException.GartetraAPIError) {
                    // Only codes 21, 23 and 65 produce a message; each is passed unchanged to
                    // errorMessageGenerator, so code 23 yields errorMessage(23).
                    val message = when (throwable.error.code) {
                        21 -> viewModel.errorMessageGenerator.errorMessage(21)
                        23 -> viewModel.errorMessageGenerator.errorMessage(23)
                        65 -> viewModel.errorMessageGenerator.errorMessage(65)
                        else -> null
                    }
                    // For any other code the message is null, so the error is cleared and
                    // isAccountNameUsed becomes false.
                    viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                        accountNameErrorMessage = message,
                        isAccountNameUsed = message != null,
                    )
                }
            }
            is Resource.Success -> {
                // Success leaves accountNameErrorMessage and isAccountNameUsed as they were.
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                    needAccountNameCheck = false,
                )
            }
            is Resource.Loading -> Unit
        }
    }
}
