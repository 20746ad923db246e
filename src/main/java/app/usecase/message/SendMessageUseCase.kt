/*
 * Offers two ways to send a chat message, each returning a cold flow of Resource<MessageModel>.
 * One is a text form with an optional call id and attachment URLs; the other is an image form that
 * takes a uri. Each flow runs a per-call worker given this instance, whose repositories the worker
 * reads. Errors are routed to SendMessageErrorHandler through catch.
 */
package app.usecase.message

import javax.inject.Inject
import app.repository.CallRepository
import app.repository.UserRepository
import app.repository2.UseCase
import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import android.net.Uri
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class SendMessageUseCase @Inject constructor(
    val messageRepository: CallRepository,
    val userRepository: UserRepository,
) : UseCase(1) {

    operator fun invoke(
        chatId: ChatId,
        callId: CallId?,
        text: String?,
        attachmentUrls: List<String>?,
    ): Flow<Resource<MessageModel>> = flow {
        // Nothing runs until the flow is collected, and each collection starts a new send.
        SendMessageLambda(this@SendMessageUseCase, chatId, text, callId, attachmentUrls)
                .invoke(this)
    }.catch {
        // catch sees only upstream errors, so a failure inside the worker becomes an emitted
        // value, while errors thrown by the downstream collector are not handled here.
        SendMessageErrorHandler(this@SendMessageUseCase).invoke(this, it)
    }

    /** 画像 ([uri]) のメッセージを送る。 */
    operator fun invoke(
        chatId: ChatId,
        uri: Uri,
        sourceLabels: List<String>?,
    ): Flow<Resource<MessageModel>> = flow {
        // The image path passes sourceLabels on as the sent message's labels.
        SendMessageCoroutine(this@SendMessageUseCase, chatId, uri, sourceLabels)
                .invoke(this)
    }.catch {
        SendMessageErrorHandler(this@SendMessageUseCase).invoke(this, it)
    }

}
