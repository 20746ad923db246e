/*
 * Shows a title chosen by message ownership. The view model's isOwnMessage decides between the
 * delete and report strings, and the chosen text goes to t4.g9_2.b with every other argument held
 * at fixed values.
 */
package app.chat.ui

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import kotlin.jvm.internal.Lambda

class MessageActionTitle(val message: MessageModel, val viewModel: ChatViewModel) :
    Lambda<Unit>(2), (c5.k, Int) -> Unit {
    override operator fun invoke(composer: c5.k, changed: Int) {
        if ((changed and 0xb) == 2 && composer.t()) {
            composer.v()
        } else {
            // Each branch keeps its own composer.f key, matched by composer.E, so the two paths
            // stay apart.
            val title = if (viewModel.isOwnMessage(message)) {
                composer.f(395998355)
                val text = x1.h_2.h(R.string.Delete_this_message, composer)
                composer.E()
                text
            } else {
                composer.f(395998458)
                val text = x1.h_2.h(R.string.report_this_message, composer)
                composer.E()
                text
            }
            t4.g9_2.b(
                title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070
            )
        }
    }
}
