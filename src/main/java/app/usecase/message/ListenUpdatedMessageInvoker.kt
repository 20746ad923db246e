/*
 * Streams updated messages from the repository to the caller, keeping only those for the given
 * chat, or all of them when chatId is null. Values pass from the repository flow through
 * UpdatedMessageFilter into ListenUpdatedMessageCollector, which logs and forwards them. No
 * Loading is emitted, and the call suspends for as long as the repository flow keeps running.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.UpdatedMessage
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class ListenUpdatedMessageInvoker(
    private val useCase: ListenUpdatedMessageUseCase,
    private val chatId: ChatId?,
) {
    suspend operator fun invoke(collector: FlowCollector<UpdatedMessage>) {
        AppLog.tag(useCase.tag)
        AppLog.d("ListenUpdatedMessage start. chatId = $chatId")
        useCase.messageRepository
            .observeUpdatedMessage()
            .collect(
                UpdatedMessageFilter(
                    ListenUpdatedMessageCollector(useCase, collector),
                    chatId,
                ),
            )
    }

    class ListenUpdatedMessageCollector(
        private val useCase: ListenUpdatedMessageUseCase,
        private val collector: FlowCollector<UpdatedMessage>,
    ) : FlowCollector<UpdatedMessage> {
        override suspend fun emit(value: UpdatedMessage) {
            AppLog.tag(useCase.tag)
            AppLog.d("ListenUpdatedMessage collect. it = $value")
            collector.emit(value)
        }
    }
}
