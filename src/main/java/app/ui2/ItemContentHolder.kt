/*
 * Holds one lazy-list item lambda that draws a LoadingRow with default arguments, skipping when
 * the flags and composer allow it.
 */
package app.ui2

import c5.Composer
import j4.LazyItemScope
import kotlin.jvm.functions.Function3
import app.ui.components.LoadingRow

object ItemContentHolder {
    @JvmField
    val itemContent = k5.a_2(-1758827568, ItemContentFactory, false)

    object ItemContentFactory : Function3<LazyItemScope, Composer, Int, Unit> {
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
            // 0x51 is bits 0, 4 and 6; skipping is tried only when bit 4 is set and the other two
            // are clear.
            if ((changed and 0x51) == 16 && composer.t()) {
                composer.v()
            } else {
                LoadingRow(null, 0L, false, composer, 0, 7)
            }
        }
    }
}
