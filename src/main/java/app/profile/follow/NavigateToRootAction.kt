/*
 * Close action that sets the view model's AI profile menu back to ROOT.
 */
package app.profile.follow

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileMenu

class NavigateToRootAction(
    private val viewModel: AIProfileViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setAiProfileMenu(AIProfileMenu.ROOT)
    }
}
