/*
 * Turns the repository's result pairs for an image edit into a Success holding the edited message.
 * The first element must be true and the second must equal the edited message's id. If either
 * check fails, an AppException is thrown and propagates out of the flow being collected.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.domain.model.chat.MessageType
import android.net.Uri
import resource.Resource
import exception.AirFriendException
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

internal class EditImageEmitter(
    private val useCase: EditMessageUseCase,
    private val message: MessageModel,
    private val imageUri: Uri,
    private val collector: FlowCollector<Resource<MessageModel>>,
) : FlowCollector<Pair<Boolean, String>> {

    override suspend fun emit(value: Pair<Boolean, String>) {
        AppLog.generator.setTag(useCase.tag)
        AppLog.generator.log("EditMessage collect. it = $value")

        if (!value.first) {
            throw AirFriendException.AppException(message = "failed", cause = null)
        }

        // The response must refer to the message being edited
        if (message.id != value.second) {
            throw AirFriendException.AppException(message = "unknown", cause = null)
        }

        // The copy keeps every other field of the original message, sets the type to ai_image,
        // marks it edited and stores the new image URI.
        val sm = message.copy(
            type = MessageType.ai_image,
            isEdited = true,
            editingImage = imageUri,
        )

        collector.emit(Resource.Success(sm))
    }
}
