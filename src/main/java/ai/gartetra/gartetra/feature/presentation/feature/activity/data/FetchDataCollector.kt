package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.ai.AIData
import b0.a_2

class FetchDataCollector(
    private val viewModel: DynamicDataViewModel
) {
    suspend fun collect(result: a_2<AIData>) {
        if (result is a_2.b_2) {
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(isLoading = true)
        } else if (result is a_2.c_2) {
            val newDataList = on.s0_2.k(result.a)
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(aiDataList = newDataList, isLoading = false)
            if (viewModel.uiState.value.commentId != null) {
                viewModel.openAIData(result.a, d2.a_2.b_2.COMMENT)
            }
        } else if (result is a_2.a_3) {
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(isLoading = false)
            val error = viewModel.getErrorMessage(result.b)
            if (error != null) {
                viewModel.uiEvents.i(DynamicDataViewModel.UiEvent.ShowError(error))
            }
        }
    }
}
