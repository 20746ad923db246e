/*
 * Function object that hides the wallpaper dialog through the view model when invoked.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

class CloseDialogAction(
    private val viewModel: ChatViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.setWallpaperDialogVisible(false)
    }
}
