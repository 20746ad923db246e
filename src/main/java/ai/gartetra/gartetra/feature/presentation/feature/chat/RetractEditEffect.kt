/*
 * Reports a failed edit retraction to the user as a side-effect message; loading and success
 * results are ignored.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import resource.Resource

/**
 * Shows an error side effect when retracting an edit fails.
 */
class RetractEditEffect(
    private val viewModel: ChatViewModel,
) {
    suspend fun run(event: Resource<*>) {
        if (event is Resource.Failure) {
            val errorMessage = viewModel.errorText(event.throwable)
            // No message is emitted when errorText returns null.
            if (errorMessage != null) {
                viewModel.sideEffects.emit(ChatViewModel.ChatEvent.ChatSideEffect(message = errorMessage))
            }
        }
    }
}
