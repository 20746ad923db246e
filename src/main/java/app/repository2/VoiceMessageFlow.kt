/*
 * Wraps an upstream flow of incoming voice messages and emits only those whose chat and call ids
 * match the ones given here.
 */
package app.repository2

import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.voice.IncomingVoiceMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the voice messages of the given chat and call
class VoiceMessageFlow(
    private val upstream: Flow<IncomingVoiceMessage>,
    private val chatId: ChatId,
    private val callId: CallId?,
) : Flow<IncomingVoiceMessage> {
    override suspend fun collect(collector: FlowCollector<IncomingVoiceMessage>) {
        // The upstream is collected again on every collect call.
        upstream.collect {
            // With a null callId, only messages whose callId is also null pass.
            if (it.chatId == chatId.value && (callId?.value == it.callId)) {
                collector.emit(it)
            }
        }
    }
}
