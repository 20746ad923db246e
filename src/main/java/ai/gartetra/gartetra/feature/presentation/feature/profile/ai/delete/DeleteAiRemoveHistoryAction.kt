/*
 * Click handler behind the dialog's confirm button that makes the same deleteAccountButtonClicked
 * call with the root view model and null.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.delete

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel

class DeleteAiRemoveHistoryAction(
    val model: DeleteAIViewModel,
    val rootViewModel: AIProfileViewModel,
) : () -> Unit {
    override fun invoke() {
        model.deleteAccountButtonClicked(rootViewModel, null)
    }
}
