/*
 * No-argument callback that passes NavigationRoute.VOICE to the view model's setAiProfileMenu on
 * each call.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import app.viewer.NavigationRoute

internal class SetVoiceModeAction(private val viewModel: AIProfileViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.setAiProfileMenu(NavigationRoute.VOICE)
    }
}
