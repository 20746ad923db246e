/*
 * Handles a failed featured-AI fetch for one category: it first clears that category's loading
 * flag in the view model's UI state, then may emit an error event.
 */
package ai.gartetra.gartetra.feature_new.home

import ai.gartetra.gartetra.domain.model.ai.FeaturedAIResult
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategoryId
import kotlinx.coroutines.flow.FlowCollector

class FetchFeaturedAiErrorHandler(
    private val model: HomeViewModel,
    private val id: FeatureCategoryId,
) : suspend (FlowCollector<FeaturedAIResult>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<FeaturedAIResult>, e: Throwable) {
        val currentState = model.uiState.value
        model.mutableUiState.value = currentState.copy(
            loadingStateMap = model.uiState.value.loadingStateMap + (id to false),
        )
        // When toErrorMessage returns null, no ShowError event is emitted, and the failure only
        // ends the loading state.
        model.toErrorMessage(e)?.let {
            model.mutableEvents.emit(
                HomeViewModel.UiEvent.ShowError(it)
            )
        }
    }
}
