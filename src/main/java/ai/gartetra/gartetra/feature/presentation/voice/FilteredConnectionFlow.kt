package ai.gartetra.gartetra.feature.presentation.voice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import logging.AppLog

/**
 * Passes on only the connected states of the source, logging each state it sees.
 */
class FilteredConnectionFlow(
    private val source: Flow<Boolean>,
    private val model: VoiceConfigurationViewModel
) : Flow<Boolean> {
    override suspend fun collect(
        collector: FlowCollector<Boolean>
    ) {
        // Every state is logged, disconnected ones included, before false values are dropped. Each
        // collect starts a new collection of source.
        source.filter { isConnected ->
            AppLog.log("getWebSocketStateUseCase. filter = $isConnected recoveringType = ${model.uiState.value.webSocketRecoveringType}")
            isConnected
        }.collect(collector)
    }
}
