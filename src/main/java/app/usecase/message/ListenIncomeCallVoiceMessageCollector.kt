/*
 * Passes each IncomingCallVoiceMessage downstream unchanged after logging it under the use case's
 * tag; the continuation wraps it in IncomingCallVoiceFilter, so it receives whatever that filter
 * forwards.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.call.IncomingCallVoiceMessage
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class ListenIncomeCallVoiceMessageCollector(
    private val useCase: ListenIncomeCallVoiceMessageUseCase,
    private val collector: FlowCollector<IncomingCallVoiceMessage>
) : FlowCollector<IncomingCallVoiceMessage> {
    override suspend fun emit(value: IncomingCallVoiceMessage) {
        AppLog.tag(useCase.tag)
        AppLog.log("ListenIncomeCallVoiceMessage collect. it = $value")
        collector.emit(value)
    }

}
