/*
 * Draws the image from v4.p.a() through o4_2.b, with a modifier built from 32 and o5.a_2.a_3.n.
 */
package app.voice.config

import ai.gartetra.gartetra.data.api.client.ClientUtils
import androidx.compose.ui.Modifier
import app.ui.scaffold.o4_2

internal class IconContent : (c5.k, Int) -> Unit {
    override fun invoke(composer: c5.k, changed: Int) {
        // When the masked bits equal 2 and composer.t() is true, only composer.v() runs.
        if ((changed and 0x0000000B) == 2 && composer.t()) {
            composer.v()
        } else {
            val imageVector = v4.p.a()
            val sizeModifier = androidx.compose.foundation.layout.g_2.p(Modifier, 32)
            val colorFilter = ClientUtils.horizontalAlign(o5.a_2.a_3.n, sizeModifier)
            o4_2.b(imageVector, null, colorFilter, 0, composer, 0x00000030, 8)
        }
    }
}
