package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import app.viewer.NavigationRoute

class SelectReplyTimeAction(
    val viewModel: AIProfileViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.setAiProfileMenu(NavigationRoute.REPLY_TIME)
    }
}
