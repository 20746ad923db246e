/*
 * Deletes the profile's current AI through the delete view model, passing true as the second flag.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.delete

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel

class DeleteAiRemoveHistoryAction(
    private val deleteViewModel: DeleteAIViewModel,
    private val profileViewModel: AIProfileViewModel
) : () -> Unit {
    override fun invoke() {
        // Needs the profile state to already hold an AI, or this throws.
        val ai = profileViewModel.uiState.value.artificialIntelligence!!
        deleteViewModel.deleteAccountButtonClicked(ai, true)
    }
}
