package ai.gartetra.gartetra.feature.presentation.voice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.mapNotNull

/**
 * For each connected state, emits the current recovering type, if there is one.
 */
class RecoveringTypeFlow(
    private val source: FilteredConnectionFlow,
    private val model: VoiceConfigurationViewModel
) : Flow<BaseVoiceViewModel.StartMode> {
    override suspend fun collect(
        collector: FlowCollector<BaseVoiceViewModel.StartMode>
    ) {
        // The connected value itself is ignored. The recovering type is read at that moment, and a
        // null type emits nothing.
        source.mapNotNull {
            model.uiState.value.webSocketRecoveringType
        }.collect(collector)
    }
}
