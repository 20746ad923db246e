/*
 * Acts as a catch handler for prompt flows: it maps the error to a message and may emit it as an
 * event.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import kotlinx.coroutines.flow.FlowCollector

class PromptErrorHandler(
    val state: CreateAIViewModel,
    val showError: Boolean
) : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        val errorMessage = state.toErrorMessage(throwable)
        // Nothing is emitted when toErrorMessage gives null or showError is false, and the error
        // is then swallowed.
        if (errorMessage != null && showError) {
            state.events.emit(CreateAIViewModel.CreateAIEvent.Message(errorMessage))
        }
    }

}
