/*
 * One-shot clipboard action that holds a message, a view model and a clipboard manager.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import kotlin.jvm.internal.Lambda

// Copies the message text to the clipboard and closes the message menu.
class CopyMessageAction(
    message: MessageModel,
    viewModel: ChatViewModel,
    clipboard: ClipboardManager,
) : Lambda<Unit>(0), () -> Unit {

    @JvmField
    val clipboard: ClipboardManager = clipboard

    @JvmField
    val message: MessageModel = message

    @JvmField
    val viewModel: ChatViewModel = viewModel

    override fun invoke() {
        // A null text is copied as an empty string, so the clipboard is overwritten even when the
        // message has no text.
        val text = message.text
        val copied = AnnotatedString(text ?: "")
        clipboard.setText(copied)
        // The selection is cleared only after the copy, so the copy always uses this action's own
        // message field.
        viewModel.setSelectedMessage(null)
    }
}
