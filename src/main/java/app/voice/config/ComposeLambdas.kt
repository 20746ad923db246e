/*
 * Holds five prebuilt lambdas wrapped by a_2, each taking a composer k and an Int. Each one calls
 * composer.v() and returns early when its Int matches a mask and composer.t() is true. Otherwise
 * four of them pass a string resource through h_2.h to g9_2.b, and the last calls LoadingRow.
 */
package app.voice.config

import ai.gartetra.gartetra.R
import c5.k
import c6.e_2
import i4.n1_2
import k4.z_2
import k5.a_2
import app.ui.scaffold.g9_2
import v6.q
import app.ui2.h_2
import app.ui.components.LoadingRow

internal object ComposeLambdas {

    val deleteButtonLambda = a_2(326431440, {
            _: n1_2, composer: k, view: Int ->
        run {
            // Mask 81 keeps only some bits of view: view = 16 gives 16 and may skip, while view =
            // 17 gives 17 and always draws.
            if ((view and 81) == 16) {
                if (composer.t()) {
                    composer.v()
                    return@a_2
                }
            }
            g9_2.b(h_2.h(R.string.Delete, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }, false)

    val cancelButtonLambda = a_2(1307386254, {
            _: n1_2, composer: k, view: Int ->
        run {
            if ((view and 81) == 16) {
                if (composer.t()) {
                    composer.v()
                    return@a_2
                }
            }
            g9_2.b(h_2.h(R.string.Cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }, false)

    val confirmDialogLambda = a_2(-552713590, {
        composer: k, view: Int ->
        run {
            // These two lambdas take no scope argument and use mask 11 instead: view = 2 passes
            // the check, while view = 3 gives 3 and draws.
            if ((view and 11) == 2) {
                if (composer.t()) {
                    composer.v()
                    return@a_2
                }
            }
            // Differs from the button lambdas by passing e_2.l(18) and q.f, with different
            // trailing ints.
            g9_2.b(h_2.h(R.string.Confirm, composer), null, 0L, e_2.l(18), null, q.f, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131030)
        }
    }, false)

    val deleteConfirmTextLambda = a_2(2085247465, {
        composer: k, view: Int ->
        run {
            if ((view and 11) == 2) {
                if (composer.t()) {
                    composer.v()
                    return@a_2
                }
            }
            g9_2.b(h_2.h(R.string.Are_you_sure_you_want_to_delete, composer), null, 0L, e_2.l(16), null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062)
        }
    }, false)

    /**
     * Same mask check as the buttons, but it receives a z_2 scope and draws LoadingRow instead of
     * text.
     */
    val listItemLambda = a_2(927201374, {
            _: z_2, composer: k, view: Int ->
        run {
            if ((view and 81) == 16) {
                if (composer.t()) {
                    composer.v()
                    return@a_2
                }
            }
            LoadingRow(null, 0L, false, composer, 0, 7)
        }
    }, false)
}
