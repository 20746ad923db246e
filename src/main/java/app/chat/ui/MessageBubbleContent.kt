/*
 * Renders the confirmation text for deleting or reporting a message. A text message not marked
 * isNgWord gets a layout built call by call on the composer, holding the question, an element
 * whose modifier carries 16f, and the message text; any other message gets the question alone. In
 * both paths isOwnMessage picks delete wording for the owner and report wording otherwise. Every
 * composer.f call opened on a path is closed before that path ends.
 */
package app.chat.ui

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import androidx.compose.foundation.c_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import kotlin.jvm.internal.Lambda
import outline.ContentEmitter
import outline.KeyHashUpdater

class MessageBubbleContent(val message: MessageModel, val viewModel: ChatViewModel) :
    Lambda<Unit>(2), (c5.k, Int) -> Unit {
    override operator fun invoke(composer: c5.k, changed: Int) {
        if ((changed and 0xb) == 2 && composer.t()) {
            composer.v()
        } else if (!message.isNgWord && message.isText) {
            composer.f(395999057)
            val modifier = androidx.compose.ui.e_2.a_2.b
            val fullWidth = g_2.f(modifier, 1.0f)
            // Column layout: title, spacer and the quoted message text
            composer.f(-483455358)
            val measurePolicy = i4.o.a(i4.d_2.c, o5.a_2.a_3.m, composer)
            composer.f(-1323940314)
            // These values are read before composer.s() and written back through c5.y3_2.b and
            // KeyHashUpdater after the composer.n() branch below.
            val compositeKeyHash = composer.B()
            val localMap = composer.x()
            val factory = j6.e_2.a_2.b_4
            val content = h6.x_2.a(fullWidth)
            if (composer.u() !is c5.d_2) {
                c5.j2_2.h()
            }
            composer.s()
            // factory is used only when composer.n() is true; otherwise composer.y() runs.
            if (composer.n()) {
                composer.I(factory)
            } else {
                composer.y()
            }
            c5.y3_2.b(composer, measurePolicy, j6.e_2.a_2.g_4)
            c5.y3_2.b(composer, localMap, j6.e_2.a_2.f_4)
            val setKeyHash = j6.e_2.a_2.j
            // This call is skipped unless composer.n() is true or composer.g() differs from the
            // current hash.
            if (composer.n() || composer.g() != compositeKeyHash) {
                KeyHashUpdater.update(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            }
            ContentEmitter.emit(0, content, c5.a3_2<j6.e_2>(composer), composer, 2058660585)
            // The owner wording here is Are_you_sure_you_want_to_delete_message, not the
            // Are_you_sure_you_want_to_delete used in the last branch.
            val title = if (viewModel.isOwnMessage(message)) {
                composer.f(-1932306004)
                val text = x1.h_2.h(R.string.Are_you_sure_you_want_to_delete_message, composer)
                composer.E()
                text
            } else {
                composer.f(-1932305865)
                val text = x1.h_2.h(R.string.Are_you_sure_you_want_to_report, composer)
                composer.E()
                text
            }
            t4.g9_2.b(
                title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070
            )
            e1.b_2.c(g_2.h(g_2.f(modifier, 1.0f), 16f), composer)

            val messageText = message.text
            composer.f(395999770)
            // When text is null the block is skipped, yet composer.f above still runs and the
            // first composer.E below closes it.
            if (messageText != null) {
                t4.g9_2.b(
                    messageText,
                    g_2.f(
                        f_2.e(
                            c_2.b(
                                h2.e_2.o(modifier, p4.h_2.a(12f)),
                                u5.h0_2.b(composer.e(t4.r1_2.a_5).d(), 0.5f),
                                u5.b1_2.a
                            ),
                            8f
                        ),
                        1.0f
                    ),
                    0L, 0L, null, v6.q.f, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 196608, 0, 131036
                )
            }
            // These six closing calls must stay in step with the calls opened earlier in this
            // branch whenever a layer is added or removed.
            composer.E()
            composer.E()
            composer.F()
            composer.E()
            composer.E()
            composer.E()
        } else {
            composer.f(395998658)
            val title = if (viewModel.isOwnMessage(message)) {
                composer.f(395998771)
                val text = x1.h_2.h(R.string.Are_you_sure_you_want_to_delete, composer)
                composer.E()
                text
            } else {
                composer.f(395998894)
                val text = x1.h_2.h(R.string.Are_you_sure_you_want_to_report, composer)
                composer.E()
                text
            }
            t4.g9_2.b(
                title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070
            )
            // Closes the composer.f(395998658) call that opens this branch.
            composer.E()
        }
    }
}
