package ai.gartetra.gartetra.feature.presentation.feature.account

import resource.Resource
import ai.gartetra.gartetra.domain.model.AccountRegistrationStep
import kotlinx.coroutines.flow.FlowCollector

class AccountRegistrationResultCollector<T>(
    private val viewModel: AccountRegistrationViewModel
) : FlowCollector<Resource<T>> {
    override suspend fun emit(value: Resource<T>) {
        when (value) {
            is Resource.Loading -> viewModel.mutableUiState.value = viewModel.uiState.value.copy(isProgress = true)
            is Resource.Success -> {
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(isProgress = false)
                viewModel.stepRepository.setStep(AccountRegistrationStep.PUBLICITY)
            }

            is Resource.Failure -> {
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(isProgress = false)
                viewModel.toErrorMessage(value.throwable)?.let {
                    viewModel.mutableMessages.emit(AccountRegistrationViewModel.UiEvent.MessageEvent(it, 0))
                }
            }
        }
    }
}
