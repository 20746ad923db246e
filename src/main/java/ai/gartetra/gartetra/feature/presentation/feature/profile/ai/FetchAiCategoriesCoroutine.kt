/*
 * Collects the list flow from the view model's aiCategoryRepository and writes each emitted list
 * into the UI state's aiCategories. Because catch sits before collect, it handles only upstream
 * errors; exceptions thrown inside the collector are not caught by it.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import logging.AppLog

internal class FetchAiCategoriesCoroutine(private val viewModel: AIProfileViewModel) {
    suspend operator fun invoke() {
        viewModel.aiCategoryRepository.getAiCategories()
            .catch(FetchAiCategoriesErrorHandler())
            .collect(FetchAiCategoriesCollector(viewModel))
    }

    // Failures are only logged; the categories in the state stay unchanged.
    private class FetchAiCategoriesErrorHandler :
        suspend (FlowCollector<List<AiCategory>>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<List<AiCategory>>, cause: Throwable) {
            AppLog.error(cause)
        }
    }

    private class FetchAiCategoriesCollector(private val viewModel: AIProfileViewModel) :
        FlowCollector<List<AiCategory>> {
        override suspend fun emit(value: List<AiCategory>) {
            // Copies the current state so other fields stay; each emission, even an empty list,
            // replaces the previous categories.
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(aiCategories = value)
        }
    }
}
