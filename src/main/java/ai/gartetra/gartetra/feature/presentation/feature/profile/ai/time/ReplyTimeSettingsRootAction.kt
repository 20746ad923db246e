/*
 * Click handler that resets the AI profile menu to NavigationRoute.ROOT on the given view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.time

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import app.viewer.NavigationRoute

internal class ReplyTimeSettingsRootAction(private val viewModel: AIProfileViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.setAiProfileMenu(NavigationRoute.ROOT)
    }
}
