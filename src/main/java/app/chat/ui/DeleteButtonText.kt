/*
 * Resolves R.string.Delete and passes it to g9_2.b, with zero or null for the other arguments.
 * When changed masked with 0x51 equals 16 and composer.t() is true, only composer.v() runs.
 */
package app.chat.ui

import ai.gartetra.gartetra.R
import kotlin.jvm.functions.Function3
import app.ui.scaffold.g9_2

object DeleteButtonText : Function3<i4.n1_2, c5.k, Int, Unit> {
    override fun invoke(textButtonScope: i4.n1_2, composer: c5.k, changed: Int) {
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.v()
        } else {
            g9_2.b(
                x1.h_2.h(
                    R.string.Delete,
                    composer
                ),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer,
                0,
                0,
                131070
            )
        }
    }
}
