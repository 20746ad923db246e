/*
 * Exposes a cold Flow of Resource<Unit> for a chat and list of message ids, delegating the body to
 * ListenAiMessageContinuation and failures to ListenAiMessageErrorHandler.
 */
package app.usecase.message

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.chat.ChatId
import resource.Resource
import app.repository.CallRepository
import app.repository2.UseCase
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class ListenAIMessageUseCase @Inject constructor(
    val messageRepository: CallRepository
) : UseCase(1) {
    /**
     * Each collection runs the builder again, so every collector starts its own forwardMessages
     * subscription.
     */
    operator fun invoke(
        chatId: ChatId,
        ids: List<String>,
    ) = flow<Resource<Unit>> {
        ListenAiMessageContinuation(useCase = this@ListenAIMessageUseCase,
            chatId = chatId,
            ids = ids).invoke(this)
    }.catch(ListenAiMessageErrorHandler(this))
}
