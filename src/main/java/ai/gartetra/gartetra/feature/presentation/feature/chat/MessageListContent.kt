/*
 * Three-argument content lambda that calls MessageList with the captured view model and message
 * list, passing a fixed 72 and ignoring scope and changed.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import kotlin.jvm.internal.Lambda

class MessageListContent(
    @JvmField val viewModel: ChatViewModel,
    @JvmField val messages: List<MessageModel>,
) : Lambda<Unit>(3), (c4.t_2, c5.k, Int) -> Unit {

    override fun invoke(scope: c4.t_2, composer: c5.k, changed: Int) {
        MessageList(viewModel, messages, composer, 72)
    }
}
