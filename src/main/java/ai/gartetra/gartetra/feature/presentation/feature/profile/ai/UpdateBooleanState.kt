/*
 * Toggles whether the AI being edited is public. If no edit copy exists yet, one is built from the
 * stored AI first, so the first toggle starts an edit.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

class UpdateBooleanState(private val viewModel: AIProfileViewModel) : (Boolean) -> Unit {

    override fun invoke(booleanValue: Boolean) {
        val mutableUiState = viewModel.mutableUiState
        val uiState = viewModel.uiState
        val value = uiState.value
        val q = uiState.value.editAI
            ?: AIProfileViewModel.toEditingAI(uiState.value.artificialIntelligence)
        // If both the edit copy and the converted stored AI are null, editAI stays null and the
        // flag is not recorded.
        val editAI = q?.copy(isPublic = booleanValue)
        mutableUiState.value = value.copy(editAI = editAI)
    }
}
