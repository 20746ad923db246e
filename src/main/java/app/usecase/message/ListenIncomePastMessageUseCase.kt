package app.usecase.message

import ai.gartetra.gartetra.domain.model.chat.ChatId
import app.repository.CallRepository
import app.repository2.UseCase
import timber.log.Timber
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class ListenIncomePastMessageUseCase(
    private val messageRepository: CallRepository
) : UseCase(1) {

    fun listenIncomePastMessages() = flow {
        val chatId: ChatId? = null
        Timber.tag(baseTag)
        Timber.d("ListenIncomeMessage start. chatId = $chatId")
        messageRepository.observeLastMessage(
            chatId = chatId
        ).collect {
            Timber.tag(baseTag)
            Timber.d("ListenIncomeMessage collect. it = $it")
            emit(it)
        }
    }.catch { listenIncomeMessageErrorHandler(it) }
}
