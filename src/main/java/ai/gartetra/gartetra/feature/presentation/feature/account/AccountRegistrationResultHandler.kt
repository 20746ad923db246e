/*
 * Applies a signed-in-user request result to the registration view model, switching the progress
 * flag on while loading and off once the request ends.
 */
package ai.gartetra.gartetra.feature.presentation.feature.account

import resource.Resource
import ai.gartetra.gartetra.domain.model.AccountRegistrationStep
import ai.gartetra.gartetra.domain.model.SignedInUser

suspend fun AccountRegistrationResultHandler(
    viewModel: AccountRegistrationViewModel,
    resource: Resource<SignedInUser>,
) {
    when (resource) {
        is Resource.Loading -> viewModel.mutableUiState.value =
            viewModel.uiState.value.copy(isProgress = true)
        is Resource.Success -> {
            viewModel.mutableUiState.value =
                viewModel.uiState.value.copy(signedInUser = resource.data, isProgress = false)
            // The user is stored in uiState before the step moves to ICON, so state holding the
            // user is in place before the step changes.
            viewModel.stepRepository.setStep(AccountRegistrationStep.ICON)
        }
        is Resource.Failure -> {
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(isProgress = false)
            // A throwable that maps to null produces no message; otherwise the text is sent with 0
            // as the second argument.
            viewModel.toErrorMessage(resource.throwable)?.let {
                viewModel.mutableMessages.emit(
                    AccountRegistrationViewModel.UiEvent.MessageEvent(
                        it, 0
                    )
                )
            }
        }
    }
}
