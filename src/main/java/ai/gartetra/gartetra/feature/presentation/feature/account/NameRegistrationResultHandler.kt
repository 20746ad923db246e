/*
 * Maps each Resource from a name registration onto the view model. Loading sets isLoading, and
 * Success stores the returned SignedInUser and records the ACCOUNT_NAME step. Failure clears
 * loading and may emit an error message. AccountPublicityRegistrationAction needs signedInUser
 * before it will send a publicity update.
 */
package ai.gartetra.gartetra.feature.presentation.feature.account

import ai.gartetra.gartetra.domain.model.AccountRegistrationStep
import ai.gartetra.gartetra.domain.model.SignedInUser
import resource.Resource

class NameRegistrationResultHandler(
    private val viewModel: AccountRegistrationViewModel,
) {
    suspend operator fun invoke(value: Resource<SignedInUser>) {
        when (value) {
            is Resource.Loading ->
                viewModel.mutableUiState.value =
                    viewModel.uiState.value.copy(
                        isLoading = true,
                    )
            is Resource.Success -> {
                // The user and the cleared loading flag go in one copy, so no observer sees the
                // user while the state still says loading.
                viewModel.mutableUiState.value =
                    viewModel.uiState.value.copy(
                        signedInUser = value.data,
                        isLoading = false,
                    )
                viewModel.stepRepository.let {
                    it.saveStep(AccountRegistrationStep.ACCOUNT_NAME)
                }
            }
            is Resource.Failure -> {
                viewModel.mutableUiState.value =
                    viewModel.uiState.value.copy(
                        isLoading = false,
                    )
                // A null message means the failure only ends loading, with nothing shown to the
                // user.
                val message = viewModel.toErrorMessage(value.error)
                if (message !== null) {
                    viewModel.mutableMessages.emit(
                        AccountRegistrationViewModel.UiEvent.MessageEvent(message, 0),
                    )
                }
            }
        }
    }
}
