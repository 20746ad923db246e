/*
 * Builds a cold flow that, on each collection, runs a new ListenUpdatedMessageInvoker given this
 * use case and the optional chat id, and emits what it produces; any upstream failure is logged
 * and reported to Crashlytics.
 */
package app.usecase.message

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.UpdatedMessage
import app.repository.CallRepository
import app.repository2.UseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import logging.AppLog

class ListenUpdatedMessageUseCase @Inject constructor(
    val messageRepository: CallRepository,
) : UseCase(1) {

    /** 更新 (編集など) されたメッセージを見張る ([chatId] が null ならすべてのチャット)。 */
    operator fun invoke(chatId: ChatId? = null): Flow<UpdatedMessage> =
        flow { ListenUpdatedMessageInvoker(this@ListenUpdatedMessageUseCase, chatId).invoke(this) }
            .catch { e ->
                AppLog.tag(tag).log("ListenUpdatedMessage error. exception = $e")
                // Nothing is emitted here, so a failure ends the flow normally for the collector
                // instead of being rethrown.
                FirebaseCrashlytics.getInstance().recordException(e)
            }

}
