/*
 * Exposes message edits as flows. Both invoke overloads, for text and for image, pass a step
 * object and the same edit error handler to safeFlow. retractEdit builds its own flow that runs
 * the retract step, and catch maps any thrown error to a Failure through
 * retractEditMessageErrorHandler.
 */
package app.usecase.message

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import android.net.Uri
import app.repository.AiDataInteractionRepository
import app.repository.CallRepository
import app.repository2.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource

/**
 * The repositories are public vals, so step objects handed this use case can read them;
 * retractEdit passes them wrapped in MessageUseCaseDependencies instead.
 */
class EditMessageUseCase @Inject constructor(
    val dataRepository: AiDataInteractionRepository,
    val messageRepository: CallRepository
) : UseCase(1) {

    /** AI のメッセージの文を [editingText] に直す (AI データとして送る)。結果は直したメッセージ。 */
    operator fun invoke(message: MessageModel, editingText: String): Flow<Resource<MessageModel>> =
        safeFlow(EditMessageLambda(this, message, editingText), EditMessageErrorHandler(this))

    /** AI のメッセージの画像を [editingImage] に直す。 */
    operator fun invoke(message: MessageModel, editingImage: Uri): Flow<Resource<MessageModel>> =
        safeFlow(EditImageLambda(this, message, editingImage), EditMessageErrorHandler(this))

    /** メッセージの編集を取り消す。 */
    fun retractEdit(message: MessageModel): Flow<Resource<Unit>> =
        flow { RetractEditMessageLambda(MessageUseCaseDependencies(dataRepository, messageRepository), message)(this) }
            .catch { retractEditMessageErrorHandler(it) }
}
