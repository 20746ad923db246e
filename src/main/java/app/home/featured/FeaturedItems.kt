/*
 * Holds fixed lambdas for list states, each wrapped by a_2 with a distinct integer and false. The
 * three-argument ones run a bit check on changed and otherwise draw a loading indicator via l.a or
 * l.b, a no-more-data line or a no-featured-AI line. The two-argument ones make no drawing call,
 * and the two List placeholders ignore their arguments.
 */
package app.home.featured

import c5.k
import app.ui.components.l
import j4.b_2
import k5.a_2
import app.ui.scaffold.g9_2
import app.ui.scaffold.q1_2
import app.ui.scaffold.r1_2

// Composable lambdas shared by the home screen lists, each keyed by its group key.
object FeaturedItems {
    /**
     * loadingIndicator repeats this body under a different integer.
     */
    val loadingItem = a_2(-136456260, { _: b_2, composer: k, changed: Int ->
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.v()
        } else {
            l.a(null, 0L, false, composer, 0, 7)
        }
    }, false)

    val listHeaderPlaceholder = a_2(-1022925439, { _: List<*>, _: k, _: Int ->
    }, false)

    /**
     * Under mask 0xb, only value 2 can reach composer.v(); every other value falls through, and
     * neither path makes a drawing call.
     */
    val emptyContent = a_2(606757504, { composer: k, changed: Int ->
        if ((changed and 0xb) == 2 && composer.t()) {
            composer.v()
        }
    }, false)

    val listFooterPlaceholder = a_2(1937474597, { _: List<*>, _: k, _: Int ->
    }, false)

    val noOpContent = a_2(-1609756124, { composer: k, changed: Int ->
        if ((changed and 0xb) == 2 && composer.t()) {
            composer.v()
        }
    }, false)

    /**
     * Uses the same check as loadingItem, but calls l.b instead of l.a.
     */
    val progressContent = a_2(1534799482, { _: b_2, composer: k, changed: Int ->
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.v()
        } else {
            l.b(null, 0L, false, composer, 0, 7)
        }
    }, false)

    val loadingIndicator = a_2(329438873, { _: b_2, composer: k, changed: Int ->
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.v()
        } else {
            l.a(null, 0L, false, composer, 0, 7)
        }
    }, false)

    val noMoreDataContent = a_2(1519932912, { _: b_2, composer: k, changed: Int ->
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.v()
        } else {
            val text = x1.h_2.h(ai.gartetra.gartetra.R.string.no_more_data, composer)
            // The value from composer.e(r1_2.a_5) must be a q1_2 or the cast throws
            // ClassCastException; its d() is passed as the color.
            val color = (composer.e(r1_2.a_5) as q1_2).d()
            // Unlike noFeaturedAiContent, this call sets a modifier built from 1.0f and 8.0f, the
            // color and b7.h_2(3), and passes 48 and 130552 where that one passes 0 and 131070.
            g9_2.b(
                text,
                androidx.compose.foundation.layout.f_2.e(
                    androidx.compose.foundation.layout.g_2.f(androidx.compose.ui.e_2.a_2.b, 1.0f), 8.0f
                ),
                color, 0L, null, null, null, 0L, null, b7.h_2(3), 0L, 0, false, 0, 0, null, null, composer, 48,
                0, 130552
            )
        }
    }, false)

    val noFeaturedAiContent = a_2(-2114422786, { _: b_2, composer: k, changed: Int ->
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.v()
        } else {
            g9_2.b(
                x1.h_2.h(ai.gartetra.gartetra.R.string.no_featured_ai, composer), null, 0L, 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )
        }
    }, false)
}
