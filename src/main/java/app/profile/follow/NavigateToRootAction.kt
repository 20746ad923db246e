package app.profile.follow

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import screen.ProfileScreen

class NavigateToRootAction(
    private val viewModel: AIProfileViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setScreen(ProfileScreen.ROOT)
    }
}
