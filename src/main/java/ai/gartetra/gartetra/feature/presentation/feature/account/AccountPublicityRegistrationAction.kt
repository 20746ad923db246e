/*
 * Saves the private or public choice for the signed-in user and turns each result of the
 * repository flow into UI state, a saved registration step or an error message. invoke reads
 * uiState and collects updatePublicity through AccountPublicityCollector. The collector writes
 * mutableUiState and mutableMessages on the same view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.account

import ai.gartetra.gartetra.domain.model.AccountRegistrationStep
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class AccountPublicityRegistrationAction(
    private val viewModel: AccountRegistrationViewModel,
) {
    suspend operator fun invoke() {
        // When signedInUser is null, nothing happens: no request is sent, no loading state is set
        // and no message is emitted.
        viewModel.uiState.value.signedInUser?.let {
            val isPrivate = viewModel.uiState.value.isPrivate
            viewModel.settingsRepository
                .updatePublicity(isPrivate, it)
                .collect(AccountPublicityCollector(viewModel))
        }
    }

    class AccountPublicityCollector(
        private val viewModel: AccountRegistrationViewModel,
    ) : FlowCollector<Resource<Unit>> {
        override suspend fun emit(value: Resource<Unit>) {
            // Each branch copies the latest uiState, so fields that were set elsewhere survive the
            // change to isLoading.
            when (value) {
                is Resource.Loading ->
                    viewModel.mutableUiState.value =
                        viewModel.uiState.value.copy(
                            isLoading = true,
                        )
                is Resource.Success -> {
                    viewModel.mutableUiState.value =
                        viewModel.uiState.value.copy(
                            isLoading = false,
                        )
                    // Only a successful update records COMPLETION. A failure leaves the saved step
                    // where it was.
                    viewModel.stepRepository.let {
                        it.saveStep(AccountRegistrationStep.COMPLETION)
                    }
                }
                is Resource.Failure -> {
                    viewModel.mutableUiState.value =
                        viewModel.uiState.value.copy(
                            isLoading = false,
                        )
                    val message = viewModel.toErrorMessage(value.error)
                    // toErrorMessage can return null, and then the failure only clears the loading
                    // flag.
                    if (message !== null) {
                        viewModel.mutableMessages.emit(
                            AccountRegistrationViewModel.UiEvent.MessageEvent(message, 0),
                        )
                    }
                }
            }
        }
    }
}
