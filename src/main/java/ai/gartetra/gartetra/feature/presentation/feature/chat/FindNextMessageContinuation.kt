/*
 * Running it in a coroutine emits a ScrollToMessage event carrying messageIndex into the view
 * model's eventFlow. The scope argument is unused.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import kotlinx.coroutines.CoroutineScope

class FindNextMessageContinuation(
    val viewModel: ChatViewModel,
    val messageIndex: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.eventFlow.i(ChatViewModel.ChatEvent.ScrollToMessage(messageIndex))
    }
}
