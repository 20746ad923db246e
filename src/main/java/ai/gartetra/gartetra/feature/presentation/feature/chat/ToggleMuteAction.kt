/*
 * Flips the mute flag of the current chat profile through the update use case. Each emitted result
 * goes to a new MuteStateCollector, and the collection runs in the view model's scope.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ToggleMuteAction(
    private val viewModel: ChatViewModel
) : () -> Unit {
    override fun invoke() {
        // Without a loaded chat profile, the toggle does nothing.
        viewModel.uiState.value.chatProfile?.let { profile ->
            val muted = !profile.isMute
            viewModel.updateChatProfileUseCase.updateChatProfile(
                profile = profile,
                lastMessageId = null,
                muted = muted,
                isChatActive = null,
                currentGroupId = null
            ).onEach { MuteStateCollector(viewModel).run(it) }
                .launchIn(viewModel.viewModelScope)
        }
    }
}
