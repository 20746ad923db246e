/*
 * Wraps a collector and forwards only the voice messages whose chat id and call id both equal the
 * raw values of the given ChatId and CallId. Any other message is dropped without notice.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.call.IncomingCallVoiceMessage
import ai.gartetra.gartetra.domain.model.chat.ChatId
import kotlinx.coroutines.flow.FlowCollector

internal class IncomingCallVoiceFilter(
    private val upstream: FlowCollector<IncomingCallVoiceMessage>,
    private val chatId: ChatId,
    private val callId: CallId,
) : FlowCollector<IncomingCallVoiceMessage> {

    override suspend fun emit(message: IncomingCallVoiceMessage) {
        if (message.chatId == chatId.value && message.callId == callId.value) {
            upstream.emit(message)
        }
    }
}
