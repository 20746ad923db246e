/*
 * Holds the body of ListenAIMessageUseCase's flow: it emits Loading first, then collects
 * forwardMessages for the chat and ids, relaying each item as Success until that stream completes
 * or throws.
 */
package app.usecase.message

import resource.Resource
import ai.gartetra.gartetra.domain.model.chat.ChatId
import kotlinx.coroutines.flow.FlowCollector

class ListenAiMessageContinuation(
    private val useCase: ListenAIMessageUseCase,
    private val chatId: ChatId,
    private val ids: List<String>
) : suspend (FlowCollector<Resource<Unit>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<Unit>>) {
        collector.emit(Resource.Loading)
        useCase.messageRepository.forwardMessages(chatId, ids).collect(
            ListenAiMessageCollector(useCase, collector)
        )
    }
}
