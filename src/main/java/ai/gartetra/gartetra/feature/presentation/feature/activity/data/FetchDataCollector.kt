/*
 * Turns each fetch result for a single AI data entry into UI state updates and error events on the
 * view model, setting the progress flag while loading and clearing it on success or failure.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.ai.AIData
import app.report.sheet.AbsDataViewModel
import resource.Resource

class FetchDataCollector(
    private val viewModel: DynamicDataViewModel
) {
    suspend fun collect(result: Resource<AIData?>) {
        if (result is Resource.Loading) {
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(isProgress = true)
        } else if (result is Resource.Success) {
            // Null data gives an empty list, which the screen shows as No Data; otherwise the list
            // holds exactly one entry.
            val newDataList = listOfNotNull(result.data)
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(aiDataList = newDataList, isProgress = false)
            // When a comment id is set, the fetched entry goes straight to the comment action.
            if (viewModel.uiState.value.commentId != null) {
                result.data?.let { viewModel.performAction(it, AbsDataViewModel.DataActionType.COMMENT) }
            }
        } else if (result is Resource.Failure) {
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(isProgress = false)
            val error = viewModel.errorMessage(result.throwable)
            // A throwable that maps to a null message clears the progress flag and emits no event.
            if (error != null) {
                viewModel.mutableEvents.emit(AbsDataViewModel.UiEvent.ShowErrorMessage(error))
            }
        }
    }
}
