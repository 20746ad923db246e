/*
 * Callback that hides the overflow menu through the view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

class ResetFlagAction(
    val viewModel: AIProfileViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.setOverflowMenuVisible(false)
    }
}
