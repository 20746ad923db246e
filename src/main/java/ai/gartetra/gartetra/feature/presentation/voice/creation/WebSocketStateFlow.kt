/*
 * Wraps a Boolean flow so that each collection runs the upstream through
 * WebSocketStateFilterCollector, which lets only true values reach the collector.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WebSocketStateFlow(
    private val upstream: Flow<Boolean>,
    private val viewModel: VoiceConfigurationOnCreationViewModel
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            WebSocketStateFilterCollector(
                collector,
                viewModel
            )
        )
    }
}
