/*
 * Content lambda with two outcomes. When the bit test on p2 and p1.t() both pass, it only calls
 * p1.v(). Otherwise it draws the value from v4.u_2.a() through o4_2.b with a horizontally aligned
 * modifier.
 */
package app.voice.config2

import ai.gartetra.gartetra.data.api.client.AlignmentModifiers
import c5.k
import app.ui.scaffold.o4_2

class ProfileHeaderContent(arity: Int): Function2<k, Int, Unit>{

    override fun invoke(p1: k, p2: Int) {
        // The mask 0xb keeps bits 0, 1 and 3, so the test equals 2 only when bit 1 alone is set
        // among them: p2 = 2 or 6 passes, 3 or 10 does not. p1.t() is consulted only in that case.
        if ((p2 and 0xb) == 2 && p1.t()) {
            p1.v()
        } else {
            val icon = v4.u_2.a()
            val modifier = androidx.compose.foundation.layout.g_2.p(androidx.compose.ui.e_2.a_2.b, 32)
            o4_2.b(
                icon,
                null,
                AlignmentModifiers.alignHorizontally(o5.a_2.a_3.n, modifier),
                0L,
                p1,
                48,
                8
            )
        }
    }
}
