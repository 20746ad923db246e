/*
 * Collects the Boolean result of the repository's unlike request. A false value throws
 * AppException out of the flow being collected. A true value calls getCallUrl with the message id,
 * then emits Success with Unit.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import resource.Resource
import exception.AirFriendException
import kotlinx.coroutines.flow.FlowCollector

internal class RetractEditEmitter(
    private val dependencies: MessageUseCaseDependencies,
    private val message: MessageModel,
    private val collector: FlowCollector<Resource<Unit>>,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (!value) {
            throw AirFriendException.AppException(message = "failed", cause = null)
        }

        dependencies.messageRepository.getCallUrl(message.id)

        collector.emit(Resource.Success(data = Unit))
    }
}
