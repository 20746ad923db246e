package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import ai.gartetra.gartetra.domain.model.chat.PastMessage
import kotlinx.coroutines.flow.FlowCollector

// Passes on only messages of chats other than the one currently open
class PastMessageFilter(
    val collector: FlowCollector<PastMessage>,
    val model: AuthenticatedViewModel
) : FlowCollector<PastMessage> {
    override suspend fun emit(value: PastMessage) {
        // The open chat is read at each emit, so switching chats changes what passes mid-stream.
        if (value.chatId != model.uiState.value.currentChatId?.value){
            collector.emit(value)
        }
    }
}
