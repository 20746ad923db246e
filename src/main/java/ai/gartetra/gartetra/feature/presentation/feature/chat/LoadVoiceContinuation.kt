/*
 * Handles the Resource result of loading a message's voice. On success it can record the message
 * as the current voice message, on failure it clears the playing message and reports the error,
 * and it ignores any other state.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import resource.Resource
import timber.log.Timber

class LoadVoiceContinuation(
    private val message: MessageModel,
    private val updateState: Boolean,
    private val viewModel: ChatViewModel,
) : suspend (Resource<*>) -> Unit {
    override suspend fun invoke(future: Resource<*>) {
        Timber.d("#$$# fetchMessageVoiceUseCase. messageId = ${message.id} future = $future")
        when (future) {
            is Resource.Success -> {
                // Only a caller that passes updateState = true changes currentVoiceMessage;
                // otherwise a success leaves the state untouched.
                if (updateState) {
                    viewModel._uiState.value = viewModel.uiState.value.copy(
                        currentVoiceMessage = message.copy()
                    )
                }
            }
            is Resource.Failure -> {
                val error = future.error
                // playingMessage is cleared before the error is mapped, so it is cleared even when
                // no side effect is emitted.
                viewModel._uiState.value = viewModel.uiState.value.copy(
                    playingMessage = null,
                )
                viewModel.mapErrorMessage(error)?.let { viewModel._sideEffects.emit(ChatViewModel.ChatEvent.ChatSideEffect(it)) }
            }
            else -> {
                // Loading: nothing to update
            }
        }
    }
}
