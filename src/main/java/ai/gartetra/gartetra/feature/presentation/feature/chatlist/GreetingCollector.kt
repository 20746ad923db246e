/*
 * Writes each emitted greeting's text into the creatingAI part of the view model's UI state.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.ai.Greeting
import kotlinx.coroutines.flow.FlowCollector

class GreetingCollector(val model: CreateAIViewModel) : FlowCollector<Greeting> {
    override suspend fun emit(value: Greeting) {
        // The nested copy replaces only greeting and keeps the other creatingAI and top-level
        // fields.
        model.uiState.value = model.uiState.value.copy(
            creatingAI = model.uiState.value.creatingAI.copy(
                greeting = value.value,
            )
        )
    }
}
