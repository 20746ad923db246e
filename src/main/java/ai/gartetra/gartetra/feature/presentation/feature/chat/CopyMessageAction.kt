package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import kotlin.jvm.internal.Lambda

// Copies the message text to the clipboard and closes the message menu.
class CopyMessageAction(
    message: MessageModel,
    viewModel: ChatViewModel,
    clipboard: androidx.compose.ui.platform.s1_2,
) : Lambda<Unit>(0), () -> Unit {

    @JvmField
    val clipboard: androidx.compose.ui.platform.s1_2 = clipboard

    @JvmField
    val message: MessageModel = message

    @JvmField
    val viewModel: ChatViewModel = viewModel

    override fun invoke() {
        val text = message.text
        val copied = q6.b_2(text ?: "", null, 6)
        clipboard.c(copied)
        viewModel.setSelectedMessage(null)
    }
}
