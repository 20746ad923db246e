/*
 * List item content that hands o2_2.a one modifier chain. The chain starts from fraction 1.0, adds
 * 1f, takes the value composer.e returns for r1_2.a_5 cast to q1_2 (reading d()) with b1_2.a, and
 * ends with 12f, 0.0f and flag 2. The composable lambda in SpacerItemKt wraps this content.
 */
package app.settings.ui

import app.ui.scaffold.o2_2
import app.ui.scaffold.q1_2
import app.ui.scaffold.r1_2
import u5.b1_2

object SpacerItemContent : Function3<j4.b_2, c5.k, Int, Unit> {

    override fun invoke(itemScope: j4.b_2, composer: c5.k, changed: Int) {
        // Same change-bit test as PrivacySettingsItem: the item is bypassed when the bits under
        // mask 81 equal 16 and composer.t() is true.
        if ((changed and 81) == 16 && composer.t()) {
            composer.v()
        } else {
            o2_2.a(
                androidx.compose.foundation.layout.f_2.g(
                    androidx.compose.foundation.c_2.b(
                        androidx.compose.foundation.layout.g_2.h(androidx.compose.foundation.layout.g_2.f(androidx.compose.ui.e_2.a_2.b, 1.0f), 1f),
                        (composer.e(r1_2.a_5) as q1_2).d(),
                        b1_2.a
                    ),
                    12f, 0.0f, 2
                ),
                0L, 0.0f, 0.0f, composer, 0, 14
            )
        }
    }
}
