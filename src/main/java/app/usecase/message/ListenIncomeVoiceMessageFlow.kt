/*
 * Builds a flow that can release the current call, then forwards and logs each incoming-voice
 * update for the chat.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.chat.ChatId
import timber.log.Timber
import kotlinx.coroutines.flow.flow

internal fun ListenIncomeVoiceMessageUseCase.listenIncomeVoiceMessageFlow(
    reset: Boolean,
    chatId: ChatId,
    callId: CallId?
) = flow {
    // This runs inside the flow body, so the release happens only when collection starts, before
    // observing begins.
    if (reset) messageRepository.releaseCall()
    messageRepository.observeIncomingVoice(chatId, callId)
        .collect {
            Timber.tag(baseTag)
            Timber.d("ListenIncomeVoiceMessage collect. it = $it")
            emit(it)
        }
}
