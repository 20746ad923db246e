/*
 * A callback that flips the view model's expanded flag based on its current state value.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

class ToggleExpandedAction(private val viewModel: ChatViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setExpanded(!viewModel.uiState.value.expanded)
    }
}
