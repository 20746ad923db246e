/*
 * Hides the dialog by writing a copy of the current UI state with isDialogVisible false, keeping
 * every other field.
 */
package aiprofile.root

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel

class ResetProfileStateAction(val viewModel: AIProfileViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.mutableAiUiState.value = viewModel.aiUiState.value.copy(isDialogVisible = false)
    }
}
