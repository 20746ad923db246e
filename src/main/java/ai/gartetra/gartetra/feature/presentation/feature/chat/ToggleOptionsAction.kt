/*
 * Toggles the options panel: an open panel is closed directly, and otherwise the
 * dismiss-share-prompt block is launched in the view model scope.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ToggleOptionsAction(
    private val viewModel: ChatViewModel
) : () -> Unit {
    override fun invoke() {
        if (viewModel.uiState.value.isOptionsOpen) {
            viewModel.setOptionsVisible(false)
            return
        }
        viewModel.viewModelScope.launch(block = DismissSharePromptCoroutine(viewModel))
    }
}
