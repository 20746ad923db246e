package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import ai.gartetra.gartetra.domain.model.ai.CreatingAI
import resource.Resource

class ExecuteCreatingAICoroutine(
    private val viewModel: CreateAIViewModel,
    private val creatingAI: CreatingAI
) : suspend (Resource) -> Unit {
    override suspend fun invoke(result: Resource) {
        when (result) {
            is Resource.Loading -> {
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(isCreating = true)
            }

            is Resource.Success -> {
                // Reset the form but keep the chosen conversation model
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                    creatingAI = CreatingAI(selectedConversationModel = creatingAI.selectedConversationModel),
                    nameErrorMessage = "",
                    accountNameErrorMessage = "",
                    isCreating = false
                )
                val it: ArtificialIntelligence = (result.data as ArtificialIntelligence)
                viewModel.eventChannel.i(CreateAIViewModel.Event.NavigateToAI(it.account.id.value))
            }

            is Resource.Failure -> {
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(isCreating = false)

                val message = viewModel.getErrorMessage(result.throwable)
                if (message != null) {
                    viewModel.eventChannel.i(
                        CreateAIViewModel.Event.ShowMessage(
                            message,
                        ),
                    )
                }
            }
        }
    }
}
