package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.R

/**
 * Emits the message-too-long error with the limit and the current trimmed input length.
 */
class MessageLengthErrorEffect(
    private val viewModel: ChatViewModel,
) {
    suspend fun run() {
        // Formats with the limit 300 and the trimmed length, so whitespace around the input is not
        // counted.
        val message = String.format(
            viewModel.context().getString(R.string.error_message_message_too_long),
            300,
            viewModel.inputText.value.trim().length,
        )
        viewModel.sideEffects.emit(ChatViewModel.ChatEvent.ChatSideEffect(message = message))
    }
}
