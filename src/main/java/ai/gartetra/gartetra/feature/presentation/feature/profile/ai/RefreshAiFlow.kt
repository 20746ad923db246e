/*
 * Wraps a flow of Resource<ArtificialIntelligence> as a Flow<Unit?>. Each upstream item becomes a
 * change to the view model's UI state, followed by one downstream value. Loading turns progress
 * on. Success stores the AI and its editing copy, then fetches the AI data again. Failure turns
 * progress off and sends an error event. Downstream receives Unit, or null for a failure that has
 * no message.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog
import resource.Resource

class RefreshAiFlow(private val flow: Flow<Resource<ArtificialIntelligence>>, private val viewModel: AIProfileViewModel) : Flow<Unit?> {
    /**
     * Nothing upstream runs until this flow is collected, and each collector collects the wrapped
     * flow again through its own collector.
     */
    override suspend fun collect(collector: FlowCollector<Unit?>) = flow.collect(RefreshAiFlowCollector(collector, viewModel))

    private class RefreshAiFlowCollector(private val collector: FlowCollector<Unit?>, private val viewModel: AIProfileViewModel) : FlowCollector<Resource<ArtificialIntelligence>> {
        override suspend fun emit(future: Resource<ArtificialIntelligence>) {
            AppLog.log("aiProfileView. refreshAI. future = $future")
            // A failure without a message to show forwards null
            var result: Unit? = Unit
            when (future) {
                is Resource.Loading -> viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                    isProgress = true,
                )

                is Resource.Success -> {
                    val ai = future.data
                    viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                        artificialIntelligence = ai,
                        isProgress = false,
                        editAI = viewModel.toEditingAI(ai),
                    )
                    // The state already holds the new AI before this fetch starts.
                    viewModel.fetchAiMyData(true)
                }

                is Resource.Failure -> {
                    viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                        isProgress = false,
                    )
                    // toErrorMessage is an extension defined inside AIProfileViewModel, so it is
                    // only in scope inside with(viewModel).
                    val err = with(viewModel) { future.error.toErrorMessage() }
                    if (err != null) viewModel.uiEvents.emit(AIProfileViewModel.UiEvent.ErrorEvent(err)) else result = null
                }
            } // when (future)
            // This emit runs last, so the collector sees the updated state and any error event
            // before it receives the value.
            collector.emit(result)
        }
    }
}
