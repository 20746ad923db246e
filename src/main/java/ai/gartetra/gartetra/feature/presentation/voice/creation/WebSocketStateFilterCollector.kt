/*
 * Logs every incoming Boolean together with the current recovering type, then forwards only true
 * values downstream; false values are logged but dropped.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

internal class WebSocketStateFilterCollector(
    private val collector: FlowCollector<Boolean>,
    private val viewModel: VoiceConfigurationOnCreationViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        AppLog.log("getWebSocketStateUseCase. filter = $value recoveringType = ${viewModel.uiStateFlow.value.webSocketRecoveringType}")
        if (value) collector.emit(value)
    }
}
