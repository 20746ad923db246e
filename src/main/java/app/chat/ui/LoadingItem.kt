/*
 * Emits LoadingRow(null, 0L, false, composer, 0, 7). When changed masked with 0x51 equals 16 and
 * composer.t() is true, it calls composer.v() instead.
 */
package app.chat.ui

import kotlin.jvm.functions.Function3
import app.ui.components.LoadingRow

object LoadingItem : Function3<j4.b_2, c5.k, Int, Unit> {
    override fun invoke(lazyItemScope: j4.b_2, composer: c5.k, changed: Int) {
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.v()
        } else {
            LoadingRow(null, 0L, false, composer, 0, 7)
        }
    }
}
