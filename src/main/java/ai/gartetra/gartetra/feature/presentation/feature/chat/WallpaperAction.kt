/*
 * Switches the chat into wallpaper mode and then hides the notice, in that order.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

class WallpaperAction(
    private val viewModel: ChatViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.showMode(true, ChatViewModel.ChatMode.WALL_PAPER)
        viewModel.setNoticeVisible(false)
    }
}
