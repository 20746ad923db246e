/*
 * Replaces the selected categories on the edit copy. There is no fallback to the stored AI here,
 * so if editAI is null the list is dropped and editAI stays null.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.domain.model.account.AICategory

class UpdateTagListState(private val viewModel: AIProfileViewModel) : (List<AICategory>) -> Unit {

    override fun invoke(list: List<AICategory>) {
        val value = viewModel.uiState.value
        val q = viewModel.uiState.value.editAI
        val editAI = q?.copy(selectedCategories = list)
        viewModel.mutableUiState.value = value.copy(editAI = editAI)
    }
}
