/*
 * Draws the voice_reproduction drawable with the same modifier chain as CameraIcon. It passes 28
 * to g_2.p, a value of 1 or 0.4 depending on enabled, and an empty string as the last argument of
 * t4.o4_2.a.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.R

class VoiceReproductionIcon(
    val boxScope: i4.n1_2,
    val enabled: Boolean
) : Function2<c5.k, Int, Unit> {

    override fun invoke(composer: c5.k, changed: Int) {
        // Nothing to redraw when the inputs are unchanged
        if ((changed and 0xb) == 2 && composer.t()) {
            composer.v()
            return
        }

        val painter = n6.c_2.a(R.drawable.voice_reproduction, composer)
        // With enabled true the value is 1, and with false it is 0.4. These are the only two
        // values produced.
        val modifier = boxScope.a(
            com.google.android.gms.common.internal.h0_2.f(
                androidx.compose.foundation.layout.g_2.p(androidx.compose.ui.e_2.a_2.b, 28f),
                if (enabled) 1f else 0.4f
            ),
            o5.a_2.a_3.k
        )
        // CameraIcon makes the identical call with its own painter, so the two icons match only
        // while these arguments stay the same in both files.
        t4.o4_2.a(
            56,
            0,
            (composer.e(t4.r1_2.a_5) as t4.q1_2).c(),
            composer,
            modifier,
            painter,
            ""
        )
    }
}
