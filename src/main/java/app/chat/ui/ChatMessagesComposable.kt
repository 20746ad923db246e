/*
 * A (Composer, Int) function object that renders MessageList for the captured view model and
 * messages.
 */
package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.feature.presentation.feature.chat.MessageList
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ChatMessagesComposable(
    private val viewModel: ChatViewModel,
    private val messages: List<MessageModel>,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, unused: Int) {
        // The lowest bit of the captured changed flags is forced on before updateChangedFlags
        // rewrites them; the int given to invoke plays no part.
        val composerFlags = updateChangedFlags(changed or 1)
        MessageList(viewModel, messages, composer, composerFlags)
    }
}
