package ai.gartetra.gartetra.feature.presentation.feature.chat

import exception.AirFriendException
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import model.MessageType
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
                if (updateState) {
                    viewModel._uiState.value = viewModel.uiState.value.copy(
                        currentVoiceMessage = message.copy()
                    )
                }
            }
            is Resource.Failure -> {
                val error = future.error
                if (error is AirFriendException.WebSocketError) {
                    viewModel._uiState.value = viewModel.uiState.value.copy(
                        chatTooltipMessage = error.reason,
                        inputContentType = MessageType.voice,
                        voiceMessage = message,
                    )
                }
            }
            else -> {
                // Loading: nothing to update
            }
        }
    }
}
