/*
 * Runs an image edit as the body of a flow of Resource<MessageModel>. It emits Loading, then sends
 * the message through the data repository with the new image, and hands each result to
 * EditImageEmitter, which emits to the same collector.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import android.net.Uri
import resource.Resource
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

internal class EditImageLambda(
    private val useCase: EditMessageUseCase,
    private val message: MessageModel,
    private val imageUri: Uri,
) : suspend (FlowCollector<Resource<MessageModel>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Resource<MessageModel>>) {
        AppLog.generator.setTag(useCase.tag)
        AppLog.generator.log("EditMessage start. message = $message editingImage = $imageUri")

        collector.emit(Resource.Loading)

        // Passing null text with a non-null URI selects the image form of the call that
        // EditMessageLambda makes with text.
        val flow = useCase.dataRepository.sendMessageWithImage(
            message,
            null,
            imageUri,
        )

        flow.collect(
            EditImageEmitter(
                useCase = useCase,
                message = message,
                imageUri = imageUri,
                collector = collector,
            )
        )
    }
}
