/*
 * Passes the captured message to the view model's sendStickerMessage each time it is invoked, with
 * no other effect.
 */
package app.chat.ui

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel

class ResendMessageAction(
    private val message: MessageModel,
    private val chatViewModel: ChatViewModel
) : Function0<Unit> {
    override fun invoke() {
        chatViewModel.sendStickerMessage(message)
    }
}
