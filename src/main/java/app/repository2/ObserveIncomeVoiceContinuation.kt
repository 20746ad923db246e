/*
 * Logs each incoming voice message, comparing its chat and call ids with the ones given here. It
 * does nothing besides logging.
 */
package app.repository2

import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.voice.IncomingVoiceMessage
import logging.AppLog

class ObserveIncomeVoiceContinuation(
    private val chatId: ChatId,
    private val callId: CallId?,
) : suspend (IncomingVoiceMessage) -> Unit {
    override suspend fun invoke(message: IncomingVoiceMessage) {
        // Both checks are logged only, and no message is filtered out.
        AppLog.log("observeIncomeMessageVoice. chatId = $chatId check = ${chatId.value == message.chatId} callId = $callId callID = ${message.callId} check = ${callId?.value == message.callId}")
    }
}
