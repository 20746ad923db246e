/*
 * Emits i4.h_2.a once with a modifier chain: 1.0f through g_2.d on the base modifier, then
 * foundation c_2.b with h0_2.b(h0_2.b, padding) and b1_2.a. The padding value feeds only that
 * h0_2.b call.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import u5.b1_2
import u5.h0_2

class PaddedDividerContent(val padding : Float) : Function3<c4.t_2, c5.k, Int, Unit> {
    override fun invoke(it: c4.t_2, composer: c5.k, changed: Int) {
        i4.h_2.a(
            androidx.compose.foundation.c_2.b(
                androidx.compose.foundation.layout.g_2.d(androidx.compose.ui.e_2.a_2.b, 1.0f),
                h0_2.b(h0_2.b, padding),
                b1_2.a
            ),
            composer,
            0
        )
    }
}
