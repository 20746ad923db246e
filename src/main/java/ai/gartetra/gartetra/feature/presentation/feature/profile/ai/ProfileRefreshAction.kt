/*
 * Callback that forwards a refresh to the view model's retryAccountRecovery.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

class ProfileRefreshAction(
    val viewModel: AIProfileViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.retryAccountRecovery()
    }
}
