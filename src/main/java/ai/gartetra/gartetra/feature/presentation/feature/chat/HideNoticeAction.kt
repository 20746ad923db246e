/*
 * Wraps hiding the notice as a no-argument callback for UI event handlers.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

class HideNoticeAction(
    private val viewModel: ChatViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.setNoticeVisible(false)
    }
}
