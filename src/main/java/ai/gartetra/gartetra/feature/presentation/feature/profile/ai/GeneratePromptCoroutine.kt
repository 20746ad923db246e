/*
 * Asks aiRepository for a prompt by the AI's name and, for each emitted Prompt, stores its value
 * as the prompt of the editingAI in the UI state. Upstream errors become an ErrorEvent when
 * getErrorMessage returns a message and are dropped otherwise.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.domain.model.ai.EditingAI
import ai.gartetra.gartetra.domain.model.ai.Prompt
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

internal class GeneratePromptCoroutine(
    private val viewModel: AIProfileViewModel,
    private val ai: EditingAI,
) {
    suspend operator fun invoke() {
        viewModel.aiRepository.getPrompt(ai.name)
            .catch(GeneratePromptErrorHandler(viewModel))
            .collect(GeneratePromptCollector(viewModel, ai))
    }

    private class GeneratePromptErrorHandler(private val viewModel: AIProfileViewModel) :
        suspend (FlowCollector<Prompt>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<Prompt>, cause: Throwable) {
            viewModel.getErrorMessage(cause)?.let { errorMessage ->
                viewModel.uiEvents.emit(AIProfileViewModel.UiEvent.ErrorEvent(errorMessage))
            }
        }
    }

    private class GeneratePromptCollector(
        private val viewModel: AIProfileViewModel,
        private val editingAi: EditingAI,
    ) : FlowCollector<Prompt> {
        override suspend fun emit(value: Prompt) {
            // Built from the constructor's EditingAI, so fields changed in the state since then
            // are replaced by that earlier copy.
            viewModel.mutableUiState.value =
                viewModel.uiState.value
                    .copy(editingAI = editingAi.copy(prompt = value.value))
        }
    }
}
