/*
 * Handles a click on one message by branching on its type. An image opens ViewerActivity with the
 * message's url, pending bitmap and editing image as extras. A voice-playable message goes to the
 * view model's playVoice with true as its second argument.
 */
package app.chat.ui

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.feature.ViewerActivity
import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import android.content.Context
import android.content.Intent
import kotlin.jvm.functions.Function0
import timber.log.Timber

class OnMessageClickAction(
    val message: MessageModel,
    val context: Context,
    val viewModel: ChatViewModel,
) : Function0<Unit> {
    override fun invoke() {
        // isPlayable reflects canPlayOldVoice and feeds only the debug log; the voice branch below
        // tests canPlayVoice.
        val isPlayable: Boolean = this.message.canPlayOldVoice
        Timber.d("#\$\$# onClickMessage. messageModel = ${this.message} isPlayable = $isPlayable")
        // isImage is tested first, so an image message never reaches playVoice, and a message that
        // matches neither branch does nothing.
        if (message.isImage) {
            val intent: Intent = Intent(
                this.context,
                ViewerActivity::class.java
            )
            intent.putExtra("url", this.message.resourceUrl)
            intent.putExtra("bitmap", this.message.pendingBitmap)
            intent.putExtra("uri", this.message.editingImage)
            this.context.startActivity(intent)
        } else if (this.message.canPlayVoice) {
            this.viewModel.playVoice(this.message, true)
        }
    }
}
