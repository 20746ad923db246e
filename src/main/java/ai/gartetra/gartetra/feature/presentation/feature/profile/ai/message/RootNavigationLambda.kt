/*
 * Returns the AI profile screen to its root menu by setting the view model's menu to ROOT whenever
 * this no-argument callback is invoked.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.message

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileMenu

internal class RootNavigationLambda(private val viewModel: AIProfileViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.setAiProfileMenu(AIProfileMenu.ROOT)
    }
}
