/*
 * Holds one k5.a_2 wrapper, built once with a fixed key. Its body takes a scope, a composer and a
 * change mask, and passes the localized Send string with fixed styling values to t4.g9_2.b.
 */
package app.report.ui

import ai.gartetra.gartetra.R

/** Composable lambda for the Send button label. */
object SendButtonLambdas {

    val sendButtonLambda: k5.a_2 =
        k5.a_2(305430491, { buttonScope: i4.n1_2, Composer: c5.k, i: Int ->
            if ((i and 0x51) == 16 && Composer.t()) Composer.v() else {
                t4.g9_2.b(
                    x1.h_2.h(R.string.Send, Composer),
                    androidx.compose.foundation.layout.g_2.f(
                        androidx.compose.ui.e_2.a_2.b,
                        1.0f
                    ),
                    u5.h0_2.f,
                    c6.e_2.l(
                        16
                    ),
                    null,
                    v6.q.f,
                    null,
                    0L,
                    null,
                    b7.h_2(
                        3
                    ),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    Composer,
                    200112,
                    0,
                    130512
                )
            }
        }, false)
}
