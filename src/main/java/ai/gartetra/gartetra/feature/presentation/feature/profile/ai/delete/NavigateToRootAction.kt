/*
 * Click handler that switches the AI profile screen back to its ROOT menu, used by the delete
 * screen's top-bar back arrow.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.delete

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileMenu
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel

class NavigateToRootAction(
    val viewModel: AIProfileViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setAiProfileMenu(AIProfileMenu.ROOT)
    }
}
