/*
 * Turns result pairs for a text edit into a Success. If the first element is false, it throws
 * AppException. Unlike EditImageEmitter, it only logs the second element and does not compare it
 * with the message id.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.domain.model.chat.MessageType
import resource.Resource
import exception.AirFriendException
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

internal class EditMessageEmitter(
    private val useCase: EditMessageUseCase,
    private val message: MessageModel,
    private val editingText: String,
    private val collector: FlowCollector<Resource<MessageModel>>,
) : FlowCollector<Pair<Boolean, String>> {

    override suspend fun emit(value: Pair<Boolean, String>) {
        AppLog.generator.setTag(useCase.tag)
        AppLog.generator.log("EditMessage collect. it = $value")

        if (!value.first) {
            throw AirFriendException.AppException(message = "failed", cause = null)
        }

        useCase.messageRepository.getCallUrl(message.id)

        // Sets the type to ai_text even when the original message had another type, replaces the
        // text with editingText and marks the message edited.
        val sm = message.copy(
            type = MessageType.ai_text,
            text = editingText,
            isEdited = true,
        )

        collector.emit(Resource.Success(sm))
    }
}
