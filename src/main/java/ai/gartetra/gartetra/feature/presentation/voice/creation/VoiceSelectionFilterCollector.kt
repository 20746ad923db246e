/*
 * Turns each incoming Boolean into the view model's current webSocketRecoveringType, read at
 * emission time; the Boolean itself is ignored, and nothing is emitted while that type is null.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel.StartMode
import kotlinx.coroutines.flow.FlowCollector

internal class VoiceSelectionFilterCollector(
    private val collector: FlowCollector<StartMode>,
    private val viewModel: VoiceConfigurationOnCreationViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.uiStateFlow.value.webSocketRecoveringType?.let {
            collector.emit(it)
        }
    }
}
