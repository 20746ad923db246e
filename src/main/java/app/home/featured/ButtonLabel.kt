/*
 * Passes its text to g9_2.b with fixed arguments unless the bit check in invoke short-circuits.
 */
package app.home.featured

import c5.k
import i4.n1_2
import kotlin.jvm.internal.Lambda
import app.ui.scaffold.g9_2
import u5.h0_2

class ButtonLabel(val text: String) : Lambda<Unit>(3), (n1_2, k, Int) -> Unit {

    override fun invoke(buttonScope: n1_2, composer: k, changed: Int) {
        // Only a masked value of 16 consults composer.t(); for example, changed 17 masks to 17 and
        // always draws.
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.v()
        } else {
            g9_2.b(
                text, null, h0_2.f, 0L, null, v6.q.f, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                196992, 0, 131034
            )
        }
    }
}
