/*
 * Three-argument content lambda that renders one text label for the captured message. isDeletable
 * on the view model chooses between two branches, each with its own string resource and colour
 * getter.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import kotlin.jvm.internal.Lambda
import app.ui.scaffold.g9_2

// Label of the message menu item: delete for deletable messages, report otherwise.
class MessageMenuItemContent(
    message: MessageModel,
    viewModel: ChatViewModel,
) : Lambda<Unit>(3), (i4.n1_2, c5.k, Int) -> Unit {

    @JvmField
    val viewModel: ChatViewModel = viewModel

    @JvmField
    val message: MessageModel = message

    override fun invoke(scope: i4.n1_2, composer: c5.k, changed: Int) {
        // Masking changed with 0x51: changed = 16 gives 16, so composer.v() runs if composer.t()
        // is true; changed = 17 gives 17, so the label is drawn.
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.v()
        } else {
            if (viewModel.isDeletable(message)) {
                // Each branch opens with composer.f under its own key and ends with composer.E.
                // Any change to a branch must keep that pairing.
                composer.f(1552067051)
                val label = x1.h_2.h(R.string.Delete, composer)
                val color = (composer.e(t4.r1_2.a_5) as t4.q1_2).b()
                g9_2.b(
                    label, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    0, 0, 131066
                )
                composer.E()
            } else {
                // This branch uses the Report string and the h() colour, where the delete branch
                // uses the b() colour.
                composer.f(1552067303)
                val label = x1.h_2.h(R.string.Report, composer)
                val color = (composer.e(t4.r1_2.a_5) as t4.q1_2).h()
                g9_2.b(
                    label, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    0, 0, 131066
                )
                composer.E()
            }
        }
    }
}
