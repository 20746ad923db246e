package app.usecase.message

import ai.gartetra.gartetra.domain.model.chat.ChatId
import app.repository.CallRepository
import app.repository2.UseCase
import dp.a_2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class ListenIncomePastMessageUseCase(
    private val messageRepository: CallRepository
) : UseCase(1) {

    fun listenIncomePastMessages() = flow {
        val chatId: ChatId? = null
        a_2.a.i(baseTag)
        a_2.a.a("ListenIncomeMessage start. chatId = $chatId")
        messageRepository.observeLastMessage(
            chatId = chatId
        ).collect {
            a_2.a.i(baseTag)
            a_2.a.a("ListenIncomeMessage collect. it = $it")
            emit(it)
        }
    }.catch { listenIncomeMessageErrorHandler(it) }
}
