/*
 * Runs a retraction as the body of a flow of Resource<Unit>. It emits Loading, wraps the message
 * id in an AIDataId, asks the data repository to unlike that data, and collects each Boolean
 * result with RetractEditEmitter, which emits to the same collector.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.ai.AIDataId
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class RetractEditMessageLambda(
    private val dependencies: MessageUseCaseDependencies,
    private val message: MessageModel,
) : suspend (FlowCollector<Resource<Unit>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Resource<Unit>>) {
        collector.emit(Resource.Loading)

        val dataId = AIDataId(value = message.id)

        val flow = dependencies.dataRepository.unlikeAiData(dataId)

        flow.collect(
            RetractEditEmitter(
                dependencies = dependencies,
                message = message,
                collector = collector,
            )
        )
    }
}
