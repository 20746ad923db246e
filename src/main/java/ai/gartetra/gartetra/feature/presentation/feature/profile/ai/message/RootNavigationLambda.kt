package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.message

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import app.viewer.NavigationRoute

internal class RootNavigationLambda(private val viewModel: AIProfileViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.setAiProfileMenu(NavigationRoute.ROOT)
    }
}
