/*
 * Listens for incoming-call voice messages. It logs the chat and call ids under the use case's
 * tag, then collects the repository's observeIncomingCallVoice stream through an
 * IncomingCallVoiceFilter built with those ids, which hands items to
 * ListenIncomeCallVoiceMessageCollector for logging and forwarding.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.call.IncomingCallVoiceMessage
import ai.gartetra.gartetra.domain.model.chat.ChatId
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class ListenIncomeCallVoiceMessageContinuation(
    private val useCase: ListenIncomeCallVoiceMessageUseCase,
    private val chatId: ChatId,
    private val callId: CallId
) : suspend (FlowCollector<IncomingCallVoiceMessage>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<IncomingCallVoiceMessage>) {
        AppLog.tag(useCase.tag)
        AppLog.log("ListenIncomeCallVoiceMessage start. chatId = $chatId callId = $callId")
        // This suspends for as long as the repository stream runs; no Loading is emitted first and
        // nothing is caught here, so errors propagate to the caller.
        useCase.messageRepository
            .observeIncomingCallVoice()
            .collect(
                IncomingCallVoiceFilter(
                    ListenIncomeCallVoiceMessageCollector(useCase, collector),
                    chatId,
                    callId,
                )
            )
    }
}
