package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.feature.presentation.voice.StartMode
import kotlinx.coroutines.flow.FlowCollector

internal class VoiceSelectionFilterCollector(
    private val collector: FlowCollector<StartMode>,
    private val viewModel: VoiceConfigurationOnCreationViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.uiState.value.webSocketRecoveringType?.let {
            collector.emit(it)
        }
    }
}
