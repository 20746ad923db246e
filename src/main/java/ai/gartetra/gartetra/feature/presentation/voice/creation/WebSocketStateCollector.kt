/*
 * Exposes a Flow of StartMode built on WebSocketStateFlow: only true values pass the upstream
 * filter, and each one becomes the recovering type current at that moment, with null types
 * dropped.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel.StartMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WebSocketStateCollector(
    private val upstream: WebSocketStateFlow,
    private val viewModel: VoiceConfigurationOnCreationViewModel
) : Flow<StartMode> {
    override suspend fun collect(collector: FlowCollector<StartMode>) {
        upstream.collect(
            VoiceSelectionFilterCollector(
                collector,
                viewModel
            )
        )
    }
}
