/*
 * Turns a stream of LikeStatus values into MessageModel values by copying the held message, with
 * isLiked set from each status, and forwarding the copy downstream.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.LikeStatus
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import kotlinx.coroutines.flow.FlowCollector

class LikeMessageMapFlow(
    private val collector: FlowCollector<MessageModel>,
    private val message: MessageModel,
) : FlowCollector<LikeStatus> {

    override suspend fun emit(value: LikeStatus) {
        collector.emit(
            when(value) {
                LikeStatus.add_message_like -> message.copy(isLiked = true)
                LikeStatus.remove_message_like -> message.copy(isLiked = false)
            }
        )
    }

}
