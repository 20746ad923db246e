/*
 * Runs a text edit as the body of a flow of Resource<MessageModel>. It emits Loading, then sends
 * the message through the data repository with the new text and no image, and collects each result
 * with EditMessageEmitter, which emits Success to the same collector.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import resource.Resource
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

internal class EditMessageLambda(
    private val useCase: EditMessageUseCase,
    private val message: MessageModel,
    private val editingText: String,
) : suspend (FlowCollector<Resource<MessageModel>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Resource<MessageModel>>) {
        AppLog.generator.setTag(useCase.tag)
        AppLog.generator.log("EditMessage start. message = $message editingText = $editingText")

        // Loading is emitted before the repository call starts, so it always reaches the collector
        // first.
        collector.emit(Resource.Loading)

        val flow = useCase.dataRepository.sendMessageWithImage(
            message,
            editingText,
            null,
        )

        flow.collect(
            EditMessageEmitter(
                useCase = useCase,
                message = message,
                editingText = editingText,
                collector = collector,
            )
        )
    }
}
