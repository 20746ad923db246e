/*
 * No-argument callback that sets the view model's data progress flag to true.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

class EnableSFlagAction4(private val viewModel: AIProfileViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.setDataProgress(true)
    }
}
