/*
 * Asks aiRepository for a greeting by the given AI's name and writes each emitted Greeting's value
 * into the greeting of the UI state's editingAI. A failure in the request flow is turned into a
 * message by getErrorMessage and sent as an ErrorEvent; a null message sends nothing.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.domain.model.ai.EditingAI
import ai.gartetra.gartetra.domain.model.ai.Greeting
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

internal class GenerateGreetingCoroutine(
    private val viewModel: AIProfileViewModel,
    private val editingAi: EditingAI,
) {
    suspend operator fun invoke() {
        viewModel.aiRepository.getGreeting(editingAi.name)
            .catch(GenerateGreetingErrorHandler(viewModel))
            .collect(GenerateGreetingCollector(viewModel, editingAi))
    }

    private class GenerateGreetingErrorHandler(private val viewModel: AIProfileViewModel) :
        suspend (FlowCollector<Greeting>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<Greeting>, t: Throwable) {
            viewModel.getErrorMessage(t)?.let { errorMessage ->
                viewModel.uiEvents.emit(AIProfileViewModel.UiEvent.ErrorEvent(errorMessage))
            }
        }
    }

    private class GenerateGreetingCollector(
        private val viewModel: AIProfileViewModel,
        private val editingAi: EditingAI,
    ) : FlowCollector<Greeting> {
        override suspend fun emit(value: Greeting) {
            // The copy starts from the EditingAI given to the constructor, not the state's current
            // editingAI, so its other fields come from that earlier value.
            viewModel.mutableUiState.value =
                viewModel.uiState.value
                    .copy(editingAI = editingAi.copy(greeting = value.value))
        }
    }
}
