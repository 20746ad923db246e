/*
 * Click handler that hides the dialog by calling dismissDialog.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.delete

class DeleteAiFinishAction(
    val model: DeleteAIViewModel,
) : () -> Unit {
    override fun invoke() {
        model.dismissDialog()
    }
}
