/*
 * Maps each Resource emission carrying past account-name applications onto the settings view
 * model's UI state, with Loading setting the progress flag, Success storing the list and clearing
 * it, and Failure clearing it and possibly raising an error event.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.domain.model.account.AccountNameApplication
import resource.Resource

internal class AccountNameCollector(private val viewModel: AppSettingsViewModel) {
    suspend operator fun invoke(value: Resource<List<AccountNameApplication>>) {
        when (value) {
            is Resource.Loading -> {
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(isProgress = true)
            }

            is Resource.Success -> {
                // Copying from the current uiState keeps every other field of the state as it was.
                viewModel.mutableUiState.value =
                    viewModel.uiState.value.copy(
                        pastApplications = value.data,
                        isProgress = false,
                    )
            }

            is Resource.Failure -> {
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(isProgress = false)
                val errorMessage = viewModel.toErrorMessage(value.throwable)
                // A failure whose throwable maps to null clears the spinner but shows the user
                // nothing.
                if (errorMessage != null) {
                    viewModel.eventChannel.emit(AppSettingsViewModel.UiEvent.ShowError(errorMessage))
                }
            }
        }
    }
}
