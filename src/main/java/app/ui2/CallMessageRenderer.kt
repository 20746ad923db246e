/*
 * Draws one row of a call-history lazy list: for the given scope and index it either skips the row
 * or renders a CallMessageItem for messages[index] with a new PlayVoiceHandler wrapping the view
 * model.
 */
package app.ui2

import ai.gartetra.gartetra.domain.model.call.CallMessage
import ai.gartetra.gartetra.feature.presentation.feature.call.CallHistoryViewModel
import ai.gartetra.gartetra.feature.presentation.feature.call.PlayVoiceHandler
import c5.Composer
import j4.LazyItemScope
import app.ui.items.CallMessageItem
import kotlin.jvm.functions.Function4

class CallMessageRenderer(val messages: List<CallMessage>, val viewModel: CallHistoryViewModel) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, flags: Int) {
        // Compose change flags: skip the item when neither the scope nor the index changed
        var mask = flags
        if ((mask and 0b1110) == 0) {
            mask = mask or if (composer.H(scope)) 0b100 else 0b010
        }
        if ((flags and 0b01110000) == 0) {
            mask = mask or if (composer.i(index)) 32 else 16
        }
        // 0x2db keeps three bits per group, and 146 is 0b10010010, so skipping is tried only when
        // the scope group holds 0b010, the index group 16 and the next group 128.
        if ((mask and 0x2db) == 146 && composer.t()) {
            composer.v()
        } else {
            CallMessageItem(messages[index], PlayVoiceHandler(viewModel), composer, 8)
        }
    }
}
