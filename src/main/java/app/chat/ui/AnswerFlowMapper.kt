/*
 * Maps each signal from a BooleanFlowFilter, so only true values, to the chat view model's current
 * answer and emits that answer downstream when it is not null; the Boolean itself is never used.
 */
package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AnswerFlowMapper(val source: BooleanFlowFilter, val viewModel: ChatViewModel) : Flow<k1.a_2> {
    override suspend fun collect(collector: FlowCollector<k1.a_2>) {
        source.collect(Collector(collector, viewModel))
    }

    // Emits the current answer of the UI state for each upstream value, skipping nulls.
    private class Collector(private val downstream: FlowCollector<k1.a_2>, private val viewModel: ChatViewModel) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // The answer is read at emit time, so it reflects the state when each signal arrives.
            val v = viewModel._uiState.value.answer
            if (v != null) downstream.emit(v)
        }
    }
}
