/*
 * Builds a row that ends with a voice_reproduction icon. Before the icon it shows either the label
 * as clickable text or, when label is null, a clickable element sized with 64. invoke first runs
 * the box setup calls on the composer, then one of two mutually exclusive branches chosen through
 * tempString, then the icon. In each branch onClick is wrapped in a forwarder (ClickForwarder or
 * TapForwarder), which is passed to composer.A when created.
 */
package app.voice.config

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.ui.Modifier
import c5.a3_2
import c5.j2_2
import c5.y3_2
import app.ui.scaffold.o4_2

internal class TextActionRow(
    val label: String?,
    val onClick: () -> Unit
) : (c5.k, Int) -> Unit {
    override fun invoke(composer: c5.k, changed: Int) {
        // When the masked changed bits equal 2 and composer.t() is true, only composer.v() runs
        // and none of the row is built.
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
            // These setup calls, through h.h_2.b, match TextActionRowPlain call for call.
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
            composer.f(512911143)
            val buttonRowBG = c5.k.a_2.a
            val endAlignment = o5.a_2.a_3.e

            // Set once the label has been shown; otherwise a plain clickable circle is drawn instead
            var tempString: Unit? = null

            // tempString is null here and becomes Unit only at the end of this branch, so the
            // fallback below runs exactly when label is null.
            if (label != null) {
                val endAlignedModifier = rowScope.c(Modifier, endAlignment)
                val textFraction = 0.4f
                val textAreaFill = com.google.android.gms.common.internal.h0_2.f(endAlignedModifier, textFraction)

                composer.f(-775385064)
                val changeState = composer.l(onClick)
                var clickableLabel = composer.g()
                // A new ClickForwarder is made only when composer.l(onClick) is true or
                // composer.g() returned c5.k.a_2.a; otherwise the value from composer.g() is used.
                if (changeState || clickableLabel === buttonRowBG) {
                    clickableLabel = ClickForwarder(onClick)
                    composer.A(clickableLabel)
                }
                @Suppress("UNCHECKED_CAST")
                val clickCallback = clickableLabel as () -> Unit
                composer.E()

                val textOffset = 0
                f.g_2.c(textOffset, composer, textAreaFill, label, clickCallback)
                tempString = Unit
            }
            composer.E()
            // composer.f(512911134) and the composer.E() after the block run even when the
            // fallback is skipped.
            composer.f(512911134)
            if (tempString == null) {
                val endAlignedModifier = rowScope.c(Modifier, endAlignment)
                val iconButtonModifier = androidx.compose.foundation.layout.g_2.p(endAlignedModifier, 64)
                val textMinWidth = p4.h_2.a
                val clipShape = g.a_2.g
                val paddedBg = androidx.compose.foundation.c_2.b(
                    h2.e_2.o(iconButtonModifier, textMinWidth), clipShape, u5.b1_2.a
                )

                composer.f(-775384625)
                val clickableState = composer.l(onClick)
                var callback = composer.g()
                if (clickableState || callback === buttonRowBG) {
                    callback = TapForwarder(onClick)
                    composer.A(callback)
                }
                @Suppress("UNCHECKED_CAST")
                val clickAction = callback as () -> Unit
                composer.E()
                // onClick reaches this element through a TapForwarder, chosen by the same rule as
                // the label's ClickForwarder.
                val boxWithClickable = androidx.compose.foundation.g_2.b(paddedBg, false, clickAction, 7)
                i4.h_2.a(boxWithClickable, composer, 0)
            }
            composer.E()

            // The icon is drawn after either branch, so it shows both with and without a label.
            val iconPainter = n6.c_2.a(R.drawable.voice_reproduction, composer)
            val iconSize = 32
            val sizedIconModifier = androidx.compose.foundation.layout.g_2.p(rowScope.c(Modifier, endAlignment), iconSize)
            val txtClrRN = 56
            val crcColor = 0L
            o4_2.a(txtClrRN, 8, crcColor, composer, sizedIconModifier, iconPainter, null)
            h.p.b(composer)
        }
    }
}
