/*
 * Turns each value that passes the boolean filter flow into the view model's current grid content,
 * and emits nothing when that content is null. Each emission reads the state afresh, so downstream
 * receives whatever grid content is set at that moment. The same content can be emitted more than
 * once.
 */
package datalist.ui

import ai.gartetra.gartetra.feature.presentation.feature.activity.data.DataListViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import voice.VoiceGridContent

class MapNotNullFlow(
    private val upstream: BooleanFilterFlow,
    private val viewModel: DataListViewModel,
) : Flow<VoiceGridContent> {
    override suspend fun collect(
        collector: FlowCollector<VoiceGridContent>,
    ) {
        upstream.collect(
            MapNotNullCollector(
                collector,
                viewModel,
            ),
        )
    }

    /**
     * Since upstream drops false values, emit runs only for true ones, and a null grid content at
     * that moment yields no emission for that value.
     */
    class MapNotNullCollector(
        private val collector: FlowCollector<VoiceGridContent>,
        private val viewModel: DataListViewModel,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(
            value: Boolean,
        ) {
            // The emitted value is ignored; the current grid content is read from the state
            viewModel.uiState.value.gridContent
                ?.let { collector.emit(it) }
        }
    }
}
