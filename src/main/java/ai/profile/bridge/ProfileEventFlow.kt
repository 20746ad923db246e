/*
 * Turns signals from a FilterTrueFlow into events read from the view model. Collecting wraps the
 * collector in ProfileEventCollector and collects the source through it; the Boolean itself is
 * ignored and only its arrival counts.
 */
package ai.profile.bridge

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel

// On every trigger, emits the current webSocketRecoverType of the UI state when it is set
class ProfileEventFlow(
    @JvmField val source: FilterTrueFlow,
    @JvmField val viewModel: AIProfileViewModel
) : kotlinx.coroutines.flow.Flow<k1.a_2> {

    override suspend fun a(collector: kotlinx.coroutines.flow.FlowCollector<k1.a_2>) {
        source.a(ProfileEventCollector(downstream = collector, viewModel = viewModel))
    }

    class ProfileEventCollector(
        @JvmField val downstream: kotlinx.coroutines.flow.FlowCollector<k1.a_2>,
        @JvmField val viewModel: AIProfileViewModel
    ) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun i(value: Boolean) {
            // The state is read when each signal arrives, so a null at that moment emits nothing,
            // and a value still set is emitted again on later signals.
            val currentUiState = viewModel.uiState.value
            val event = currentUiState.webSocketRecoverType
            if (event != null) {
                downstream.i(event)
            }
        }
    }
}
