/*
 * A suspending block that calls the profile repository's resetProfile and then marks the chat
 * themes notice as dismissed in the view model's UI state.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import kotlinx.coroutines.CoroutineScope

class DismissChatThemesNoticeCoroutine(
    private val viewModel: ChatViewModel
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.profileRepository.resetProfile()
        viewModel._uiState.value = viewModel.uiState.value.copy(
            isChatThemesNoticeDismissed = true
        )
    }
}
