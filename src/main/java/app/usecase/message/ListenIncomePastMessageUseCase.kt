/*
 * Relays every last-message update from the repository to the collector and logs each item. Errors
 * are logged and reported but not rethrown.
 */
package app.usecase.message

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.chat.ChatId
import app.repository.CallRepository
import app.repository2.UseCase
import timber.log.Timber
import logging.AppLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class ListenIncomePastMessageUseCase @Inject constructor(
    private val messageRepository: CallRepository
) : UseCase(1) {

    fun listenIncomePastMessages() = flow {
        // The id is fixed at null, so every call observes with a null chat id; the repository
        // decides what null selects.
        val chatId: ChatId? = null
        Timber.tag(baseTag)
        Timber.d("ListenIncomeMessage start. chatId = $chatId")
        messageRepository.observeLastMessage(
            chatId
        ).collect {
            Timber.tag(baseTag)
            Timber.d("ListenIncomeMessage collect. it = $it")
            emit(it)
        }
    }.catch { listenIncomeMessageErrorHandler(it) }

    /**
     * Logs through AppLog under tag, not baseTag. Since nothing is emitted or rethrown, collectors
     * see the flow complete normally after an error.
     */
    private fun listenIncomeMessageErrorHandler(e: Throwable) {
        AppLog.tag(tag).log("ListenIncomeMessage error. exception = $e")
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
