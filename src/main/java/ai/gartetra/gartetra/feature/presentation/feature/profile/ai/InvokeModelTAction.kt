/*
 * No-argument callback that calls the view model's resetEditAvatar.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

class InvokeModelTAction(private val viewModel: AIProfileViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.resetEditAvatar()
    }
}
