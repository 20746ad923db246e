/*
 * Composable label content for a message action. When viewModel.canDelete(message) is true it
 * resolves Delete_this_message, otherwise report_this_message. It passes the label to t4.g9_2.b,
 * with every other argument left at null, zero or false.
 */
package app.chat.ui

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import androidx.compose.runtime.Composer
import app.strings.StringGroups

class MessageActionLabel(
    private val message: MessageModel,
    private val viewModel: ChatViewModel,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        index: Int,
    ) {
        if ((index and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // canDelete is checked again on each run of this body, so the label follows the view
            // model's current answer. Each branch passes its own group key, so the two strings
            // never share a slot.
            val label = if (viewModel.canDelete(message)) {
                StringGroups.groupedString(composer, 395976403, ai.gartetra.gartetra.R.string.Delete_this_message, composer)
            } else {
                StringGroups.groupedString(composer, 395976506, ai.gartetra.gartetra.R.string.report_this_message, composer)
            }
            t4.g9_2.b(
                label,
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070,
            )
        }
    }
}
