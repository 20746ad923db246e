/*
 * Builds the same row as TextActionRow with the same setup calls, but a null label leaves only the
 * voice_reproduction icon, with no clickable fallback. A non-null label is shown as clickable text
 * through f.g_2.c. In that case onClick is wrapped in a CallbackForwarder, which is passed to
 * composer.A when created.
 */
package app.voice.config

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.ui.Modifier
import c5.a3_2
import c5.j2_2
import c5.y3_2
import app.ui.scaffold.o4_2

internal class TextActionRowPlain(
    val label: String?,
    val onClick: () -> Unit
) : (c5.k, Int) -> Unit {
    override fun invoke(composer: c5.k, changed: Int) {
        // As in TextActionRow, when the masked bits equal 2 and composer.t() is true, only
        // composer.v() runs.
        if ((changed and 0x0000000B) == 2 && composer.t()) {
            composer.v()
        } else {
            val alignment = o5.a_2.a_3.n
            val vAlignElement = HorizontalAlignElement(alignment)
            composer.f(733328855)
            val boxMeasure = i4.h_2.c(o5.a_2.a_3.a, false, composer)
            composer.f(-1323940314)
            val boxDensity = composer.B()
            val boxLayoutDir = composer.x()
            val boxSetState = j6.e_2.a_2.b_4
            val finalBoxModifier = h6.x_2.a(vAlignElement)
            if (composer.u() !is c5.d_2) {
                j2_2.h()
            } else {
                composer.s()
            }
            if (composer.n()) {
                composer.I(boxSetState)
            } else {
                composer.y()
            }
            val boxMeasureBlock = j6.e_2.a_2.g_4
            y3_2.b(composer, boxMeasure, boxMeasureBlock)
            val boxDensityBlock = j6.e_2.a_2.f_4
            y3_2.b(composer, boxLayoutDir, boxDensityBlock)
            val boxDensityLayoutAction = j6.e_2.a_2.j
            if (composer.n() || composer.g() != boxDensity) {
                h.g_2.a(boxDensity, composer, boxDensity, boxDensityLayoutAction)
            }
            h.h_2.b(0, finalBoxModifier, a3_2(composer), composer, 2058660585)

            val rowScope = androidx.compose.foundation.layout.c_2.a
            composer.f(-2034589709)
            val endAlignment = o5.a_2.a_3.e
            // With a null label nothing is emitted between composer.f(-2034589709) and
            // composer.E(), and the icon below is still drawn.
            if (label != null) {
                val innerModifier = rowScope.c(Modifier, endAlignment)
                // 0.4f goes with the end-aligned modifier, the same value TextActionRow uses for
                // its label.
                val alignedTextModifier = com.google.android.gms.common.internal.h0_2.f(innerModifier, 0.4f)
                composer.f(669714078)
                val clickState = composer.l(onClick)
                var clickCallback = composer.g()
                val isCallback = clickCallback === c5.k.a_2.a
                // A fresh CallbackForwarder replaces the value from composer.g() only when
                // composer.l(onClick) is true or that value is c5.k.a_2.a.
                if (clickState || isCallback) {
                    val newCallback = CallbackForwarder(onClick)
                    clickCallback = newCallback
                    composer.A(newCallback)
                }
                composer.E()
                @Suppress("UNCHECKED_CAST")
                f.g_2.c(0, composer, alignedTextModifier, label, clickCallback as () -> Unit)
            }
            composer.E()

            val properIconId = R.drawable.voice_reproduction
            val iconPainter = n6.c_2.a(properIconId, composer)
            val size32 = 32
            val sizedModifier = rowScope.c(Modifier, endAlignment)
            // The icon modifier is built from 32 exactly as in TextActionRow.
            val iconModifier = androidx.compose.foundation.layout.g_2.p(sizedModifier, size32)
            val needSemantics = 56
            o4_2.a(needSemantics, 8, 0L, composer, iconModifier, iconPainter, null)

            h.p.b(composer)
        }
    }
}
