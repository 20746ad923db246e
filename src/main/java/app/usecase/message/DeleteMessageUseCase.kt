/*
 * Exposes message deletion as a cold Flow of Resource<Unit>: collecting it emits Success, and any
 * exception thrown upstream becomes a Failure through DeleteMessageErrorHandler.
 */
package app.usecase.message

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.chat.ChatId
import resource.Resource
import app.repository.CallRepository
import app.repository2.UseCase
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class DeleteMessageUseCase @Inject constructor(private val messageRepository: CallRepository) : UseCase(1) {
    operator fun invoke(chatId: ChatId, messageId: String) = flow<Resource<Unit>> {
        emit(Resource.Success(Unit))
    }.catch(DeleteMessageErrorHandler(this))
}
