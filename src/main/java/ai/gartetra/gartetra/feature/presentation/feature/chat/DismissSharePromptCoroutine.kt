/*
 * A suspending block that saves auto-play as enabled through the profile repository and then sets
 * isAutoPlay to true in the view model's UI state.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import kotlinx.coroutines.CoroutineScope

class DismissSharePromptCoroutine(
    private val viewModel: ChatViewModel
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.profileRepository.setAutoPlay(true)
        viewModel._uiState.value = viewModel.uiState.value.copy(
            isAutoPlay = true
        )
    }
}
