/*
 * Toggles the like state of one message and streams the outcome as Resource values: Loading first,
 * then one Success for each status the repository emits. The repository's LikeStatus flow goes
 * through LikeMessageMapFlow, which turns each status into a copy of the message, and then through
 * the private collector, which wraps that copy in Resource.Success.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class LikeMessageAction(
    private val useCase: ChatApiClientImpl,
    private val model: MessageModel,
) {

    suspend operator fun invoke(collector: FlowCollector<Resource<MessageModel>>) {
        Timber.tag(useCase.tag).e("LikeMessage start. message = $model")

        collector.emit(Resource.Loading)

        LikeMessageCollector(useCase, collector).run {
            LikeMessageMapFlow(this, model).run {
                // Asks for the inverse of the current state, so a message with isLiked true is
                // sent false.
                useCase.messageRepository
                    .setLikeStatus(model.id, !model.isLiked)
                    .collect(this)
            }
        }
    }

    private class LikeMessageCollector(
        private val useCase: ChatApiClientImpl,
        private val collector: FlowCollector<Resource<MessageModel>>
    ) : FlowCollector<MessageModel> {

        override suspend fun emit(value: MessageModel) {
            Timber.tag(useCase.tag).e("LikeMessage collect. it = $value")

            collector.emit(Resource.Success(value))
        }
    }
}
