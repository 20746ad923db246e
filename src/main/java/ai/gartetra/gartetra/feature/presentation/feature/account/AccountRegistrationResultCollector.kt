/*
 * Collects a stream of Resource results into the registration view model. Loading turns the
 * progress flag on, and success or failure turns it off. Success then confirms the PUBLICITY step,
 * whatever its data. Failure shows a message only when the view model maps the throwable to one.
 */
package ai.gartetra.gartetra.feature.presentation.feature.account

import resource.Resource
import ai.gartetra.gartetra.domain.model.AccountRegistrationStep
import kotlinx.coroutines.flow.FlowCollector

class AccountRegistrationResultCollector<T>(
    private val viewModel: AccountRegistrationViewModel
) : FlowCollector<Resource<T>> {
    override suspend fun emit(value: Resource<T>) {
        when (value) {
            is Resource.Loading -> viewModel.uiState.value = viewModel.uiState.value.copy(isProgress = true)
            is Resource.Success -> {
                viewModel.uiState.value = viewModel.uiState.value.copy(isProgress = false)
                viewModel.stepRepository.confirm(AccountRegistrationStep.PUBLICITY)
            }

            is Resource.Failure -> {
                viewModel.uiState.value = viewModel.uiState.value.copy(isProgress = false)
                viewModel.toErrorMessage(value.throwable)?.let {
                    viewModel.messages.emit(AccountRegistrationViewModel.UiEvent.Message(it))
                }
            }
        }
    }
}
