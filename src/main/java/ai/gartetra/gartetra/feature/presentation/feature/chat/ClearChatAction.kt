/*
 * Adapts the chat view model's clear-chat call into a no-argument callback.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

class ClearChatAction(
    private val viewModel: ChatViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.clearChat()
    }
}
