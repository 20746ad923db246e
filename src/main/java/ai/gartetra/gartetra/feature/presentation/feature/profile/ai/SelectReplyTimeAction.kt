/*
 * Callback that sets the view model's profile menu to reply time.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

class SelectReplyTimeAction(
    val viewModel: AIProfileViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.setAiProfileMenu(AIProfileMenu.REPLY_TIME)
    }
}
