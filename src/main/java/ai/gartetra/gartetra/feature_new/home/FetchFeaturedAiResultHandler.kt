/*
 * Collects featured-AI pages for one category into the view model's UI state: each page replaces
 * or extends that category's list, stores the page's recsys ids and clears the category's loading
 * flag.
 */
package ai.gartetra.gartetra.feature_new.home

import ai.gartetra.gartetra.domain.model.ai.FeaturedAIResult
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategoryId
import kotlinx.coroutines.flow.FlowCollector

class FetchFeaturedAiResultHandler(
    private val model: HomeViewModel,
    private val id: FeatureCategoryId,
    private val isRefresh: Boolean,
    private val previous: HomeViewModel.FeaturedAIResultWrapper?,
) : FlowCollector<FeaturedAIResult> {

    override suspend fun emit(value: FeaturedAIResult) {
        val currentState = model.uiState.value
        // On refresh the page replaces the list; otherwise it is appended to the previous list, or
        // to an empty one if there was none, so 10 held plus 5 new gives 15. hasMore turns false
        // once an empty page arrives.
        val newState = currentState.copy(
            featuredAIMap = model.uiState.value.featuredAIMap + (id to HomeViewModel.FeaturedAIResultWrapper(
                result = FeaturedAIResult(
                    ai = if (isRefresh) value.ai else (previous?.result?.ai ?: listOf()) + value.ai,
                    startRecsysAIId = value.startRecsysAIId,
                    lastRecsysAIId = value.lastRecsysAIId,
                ),
                hasMore = value.ai.isNotEmpty(),
            )),
            loadingStateMap = model.uiState.value.loadingStateMap + (id to false),
        )
        model.mutableUiState.value = newState
    }
}
