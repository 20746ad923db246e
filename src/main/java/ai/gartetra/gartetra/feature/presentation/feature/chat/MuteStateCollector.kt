/*
 * Handles the result stream of the mute toggle: a loaded profile replaces the chat profile in the
 * UI state, a failure becomes a side-effect message, and loading states are ignored.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import resource.Resource

/**
 * Applies the result of the mute toggle to the UI state, or emits its error.
 */
class MuteStateCollector(
    private val viewModel: ChatViewModel,
) {
    suspend fun run(event: Resource<ChatProfile>) {
        when (event) {
            is Resource.Loading -> { /* do nothing */ }
            is Resource.Success -> {
                val chatProfile = event.data
                // copy keeps every other field of the current state and swaps only the chat
                // profile.
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                    chatProfile = chatProfile,
                )
            }
            is Resource.Failure -> {
                val errorMessage = viewModel.errorText(event.throwable)
                // A null error text means nothing is emitted for this failure.
                if (errorMessage != null) {
                    viewModel.sideEffects.emit(
                        ChatViewModel.ChatEvent.ChatSideEffect(message = errorMessage)
                    )
                }
            }
        }
    }
}
