/*
 * No-argument callback that always calls the view model's setOverflowMenuVisible with false.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

internal class ClearAiProfileFlagAction(private val viewModel: AIProfileViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.setOverflowMenuVisible(false)
    }
}
