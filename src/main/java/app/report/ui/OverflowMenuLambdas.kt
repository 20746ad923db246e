/*
 * Holds two k5.a_2 wrappers, each built once with a fixed integer key and a body taking a composer
 * and a change mask. The first body only does the skip check. The second passes v4.c_2.a() and the
 * localized overflow_menu string to t4.o4_2.b.
 */
package app.report.ui

import ai.gartetra.gartetra.R

/** Composable lambdas for the top bar: an empty title and the overflow icon. */
object OverflowMenuLambdas {

    /**
     * Its body does nothing beyond the skip check, so any slot given this lambda stays empty.
     */
    val emptyContentLambda: k5.a_2 =
        k5.a_2(1021133699, { Composer: c5.k, i: Int ->
            if ((i and 0xb) == 2 && Composer.t()) Composer.v()
        }, false)

    val overflowMenuLambda: k5.a_2 =
        k5.a_2(-816218203, { Composer: c5.k, i: Int ->
            if ((i and 0xb) == 2 && Composer.t()) Composer.v() else {
                t4.o4_2.b(
                    v4.c_2.a(), x1.h_2.h(
                        R.string.overflow_menu, Composer
                    ), null, g.a_2.s, Composer, 0, 4
                )
            }
        }, false)
}
