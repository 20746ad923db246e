/*
 * Builds one list entry per call: the item at index becomes a clickable row that shows its icon
 * and name. Clicks are handled by a VoiceItemClick built from owner, the item and viewModel.
 * invoke first merges scope and index into the changed bits. It then runs a setup sequence like
 * TextActionRow's, but with a measure policy from m1_2.a, before adding the icon and the text.
 */
package app.voice.config

import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel
import ai.gartetra.gartetra.feature.presentation.voice.VoiceConfigurationViewModel
import ai.gartetra.gartetra.feature.presentation.voice.VoiceItemClick
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.ui.Modifier
import c5.a3_2
import c5.j2_2
import c5.y3_2
import i4.m1_2
import app.ui.scaffold.g9_2
import app.ui.scaffold.o4_2

internal class VoiceItemList(
    val items: List<BaseVoiceViewModel.VoiceListEntry>,
    val owner: androidx.lifecycle.h0_2,
    val viewModel: VoiceConfigurationViewModel
) : (j4.b_2, Int, c5.k, Int) -> Unit {
    override fun invoke(scope: j4.b_2, index: Int, composer: c5.k, changed: Int) {
        // Bits 0x0E are filled from scope only when the caller left them 0: 4 if composer.H(scope)
        // is true, else 2.
        val localChanged =
            if (changed and 0x0000000E == 0) changed or (if (composer.H(scope)) 4 else 2) else changed
        // Example: changed 0, H true and i false give 4 or 0x10 = 0x14; 0x14 and 0x2DB is 0x10,
        // not 0x92, so the row is built.
        val finalChanged =
            if (changed and 0x00000070 == 0) localChanged or (if (composer.i(index)) 0x20 else 0x10) else localChanged
        if (finalChanged and 0x000002DB == 0x92 && composer.t()) {
            composer.v()
        } else {
            // index must lie within items, or this throws IndexOutOfBoundsException.
            val voiceItem = items[index]
            // Each call builds a new VoiceItemClick and passes it with false and 7 to
            // foundation.g_2.b, the same arguments the TextActionRow fallback uses.
            val fillModifier = androidx.compose.foundation.layout.f_2
                .f(
                    androidx.compose.foundation.g_2.b(
                        androidx.compose.foundation.layout.g_2.f(
                            Modifier,
                            1.0f
                        ), false, VoiceItemClick(owner, voiceItem, viewModel), 7
                    ), 16, 8
                )
            composer.f(693286680)
            val measurePolicy = m1_2.a(i4.d_2.a, o5.a_2.a_3.j, composer)
            composer.f(-1323940314)
            val density = composer.B()
            val layoutDirection = composer.x()
            val factory = j6.e_2.a_2.b_4
            val modifierState = h6.x_2.a(fillModifier)
            if (composer.u() !is c5.d_2) {
                j2_2.h()
            }
            composer.s()
            if (composer.n()) composer.I(factory) else composer.y()
            y3_2.b(composer, measurePolicy, j6.e_2.a_2.g_4)
            y3_2.b(composer, layoutDirection, j6.e_2.a_2.f_4)
            val setMod = j6.e_2.a_2.j
            if (composer.n() || composer.g() != density) {
                h.g_2.a(density, composer, density, setMod)
            }
            h.h_2.b(0, modifierState, a3_2(composer), composer, 2058660585)
            // The icon and the text both use VerticalAlignElement with this alignment; the icon
            // modifier gets 36 and the text gets 12.
            val alignment = o5.a_2.a_3.k
            o4_2.a(
                56, 8, 0, composer,
                androidx.compose.foundation.layout.g_2
                    .p(VerticalAlignElement(alignment), 36),
                voiceItem.icon, null
            )
            val textModifier = androidx.compose.foundation.layout.f_2
                .e(VerticalAlignElement(alignment), 12)
            val fontSize = c6.e_2.l(16)
            g9_2.b(
                voiceItem.name, textModifier, 0, fontSize, null, null,
                null, 0, null, null, 0, 0, false, 0, 0, null, null, composer,
                3072, 0, 131060
            )
            h.p.b(composer)
        }
    }
}
