/*
 * Function object that closes the delete dialog through the view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.delete

class DeleteAiFinishAction(private val deleteViewModel: DeleteAIViewModel) : () -> Unit {
    override fun invoke() {
        deleteViewModel.dismissDialog()
    }
}
