/*
 * Invoking it flips the current showVideo state through updateShowVideo.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

class ChatFlagToggle(val viewModel: ChatViewModel) : Function0<kotlin.Unit> {

    override fun `invoke`() {
        viewModel.updateShowVideo(!viewModel.uiState.value.showVideo)
    }


}
