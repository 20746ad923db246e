/*
 * Applies each state of a create-AI request to the form. Loading sets isCreating. Success resets
 * the form and emits a Chat event. Failure clears isCreating and may emit a message.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import ai.gartetra.gartetra.domain.model.ai.CreatingAI
import resource.Resource

class ExecuteCreatingAICoroutine(
    private val viewModel: CreateAIViewModel,
    private val creatingAI: CreatingAI
) : suspend (Resource<ArtificialIntelligence>) -> Unit {
    override suspend fun invoke(result: Resource<ArtificialIntelligence>) {
        when (result) {
            is Resource.Loading -> {
                viewModel.uiState.value = viewModel.uiState.value.copy(isCreating = true)
            }

            is Resource.Success -> {
                // Reset the form but keep the chosen conversation model
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    creatingAI = CreatingAI(selectedConversationModel = creatingAI.selectedConversationModel),
                    nameErrorMessage = "",
                    accountNameErrorMessage = "",
                    isCreating = false
                )
                // The success data is cast to ArtificialIntelligence, and its account id is what
                // the Chat event carries.
                val it: ArtificialIntelligence = (result.data as ArtificialIntelligence)
                // The reset form is written before this emit suspends, so anything reacting to the
                // event already sees the cleared state.
                viewModel.events.emit(CreateAIViewModel.CreateAIEvent.Chat(it.account.id.value))
            }

            is Resource.Failure -> {
                viewModel.uiState.value = viewModel.uiState.value.copy(isCreating = false)

                // If toErrorMessage returns null, no event is sent and only isCreating changes.
                val message = viewModel.toErrorMessage(result.throwable)
                if (message != null) {
                    viewModel.events.emit(
                        CreateAIViewModel.CreateAIEvent.Message(
                            message,
                        ),
                    )
                }
            }
        }
    }
}
