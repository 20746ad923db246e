package app.usecase.message

import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.chat.ChatId
import dp.a_2
import kotlinx.coroutines.flow.flow

internal fun ListenIncomeVoiceMessageUseCase.listenIncomeVoiceMessageFlow(
    reset: Boolean,
    chatId: ChatId,
    callId: CallId
) = flow {
    if (reset) messageRepository.releaseCall()
    messageRepository.observeIncomingVoice(chatId, callId)
        .collect {
            a_2.a.i(baseTag)
            a_2.a.a("ListenIncomeVoiceMessage collect. it = $it")
            emit(it)
        }
}
