/*
 * Applies each emission of the AI save flow to the profile view model. Loading sets the edit
 * progress flag. Failure clears it and may emit an error event. Success stores the returned AI,
 * returns to the main profile state and triggers a detail refetch.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import resource.Resource

class SaveButtonClickedCollector(
    val viewModel: AIProfileViewModel
) {
    suspend fun emit(data: Resource<ArtificialIntelligence>) {
        when (data) {
            is Resource.Loading -> {
                // Each branch copies the current uiState, so only the named fields change.
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                    isEditProgress = true
                )
            }

            is Resource.Failure -> {
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                    isEditProgress = false
                )
                // When toErrorMessage returns null, no error event is sent, but the progress flag
                // is still cleared.
                viewModel.toErrorMessage(data.error)?.let { errorMessage ->
                    viewModel.uiEvents.emit(AIProfileViewModel.UiEvent.ErrorEvent(errorMessage))
                }
            }

            is Resource.Success -> {
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                    artificialIntelligence = data.data,
                    aiProfileState = AIProfileState.MAIN,
                    isEditProgress = false
                )
                // The message event carries no text of its own.
                viewModel.uiEvents.emit(AIProfileViewModel.UiEvent.MessageEvent(null))
                // 手元の AI に載らない欄 (会話モデル・プロンプト・カテゴリ) は保存後に取り直す
                viewModel.fetchAiDetail(false)
            }
        }
    }

}
