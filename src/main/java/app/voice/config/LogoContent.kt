/*
 * Draws the image from v4.l.a() through o4_2.b, with a modifier built from 4, then 32, then
 * alignment o5.a_2.a_3.c.
 */
package app.voice.config

import androidx.compose.ui.Modifier
import app.ui.scaffold.o4_2

internal class LogoContent : (c5.k, Int) -> Unit {
    override fun invoke(composer: c5.k, changed: Int) {
        // As in IconContent, only composer.v() runs when the masked bits equal 2 and composer.t()
        // is true.
        if ((changed and 0x0000000B) == 2 && composer.t()) {
            composer.v()
        } else {
            val imageVector = v4.l.a()
            val paddedSizeModifier = androidx.compose.foundation.layout.g_2
                .p(
                    androidx.compose.foundation.layout.f_2.e(Modifier, 4),
                    32
                )
            val alignmentModifier = androidx.compose.foundation.layout.c_2
                .a.c(paddedSizeModifier, o5.a_2.a_3.c)
            o4_2.b(
                imageVector, null, alignmentModifier, 0L,
                composer, 0x00000030, 8
            )
        }
    }
}
