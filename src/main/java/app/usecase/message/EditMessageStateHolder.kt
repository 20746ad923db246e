/*
 * Exposes one call's incoming voice messages as a cold flow. Each collection creates a fresh
 * ListenIncomeCallVoiceMessageContinuation for the given chat and call, and that continuation
 * emits into the flow being collected.
 */
package app.usecase.message

import javax.inject.Inject
import app.repository.CallRepository
import app.repository2.UseCase
import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.call.IncomingCallVoiceMessage
import ai.gartetra.gartetra.domain.model.chat.ChatId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ListenIncomeCallVoiceMessageUseCase @Inject constructor(
    val messageRepository: CallRepository,
) : UseCase(1) {

    /** この通話で AI から届く音声メッセージ。 */
    operator fun invoke(chatId: ChatId, callId: CallId): Flow<IncomingCallVoiceMessage> = flow {
        ListenIncomeCallVoiceMessageContinuation(this@ListenIncomeCallVoiceMessageUseCase, chatId, callId).invoke(this)
    }
}
