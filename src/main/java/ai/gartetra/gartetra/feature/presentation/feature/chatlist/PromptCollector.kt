/*
 * Writes each emitted prompt's text into the creatingAI part of the view model's UI state.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.ai.Prompt
import kotlinx.coroutines.flow.FlowCollector

class PromptCollector (val model: CreateAIViewModel): FlowCollector<Prompt> {
    override suspend fun emit(value: Prompt) {
        // The nested copy replaces only prompt, so greeting and the other fields stay as they
        // were.
        model.uiState.value = model.uiState.value.copy(
            creatingAI = model.uiState.value.creatingAI.copy(
                prompt = value.value,
            )
        )
    }
}
