/*
 * Holds six prebuilt content blocks, each an a_2 made from a distinct integer, a lambda and false.
 * CancelActionContent and CancelActionInvoker pass two of them as button content. Lambdas with an
 * extra first parameter test changed against 0x51, and the two-argument ones test it against 0xb.
 * Either kind takes the composer.v() branch only when that test and composer.t() both hold.
 * animatedVisibilityContent has no such test and always builds.
 */
package cyrelio

import ai.gartetra.gartetra.R
import c4.t_2
import c5.k
import i4.n1_2
import j4.b_2
import k5.a_2
import app.ui.components.LoadingRow
import app.ui.scaffold.g9_2
import app.ui.scaffold.q1_2
import app.ui.scaffold.r1_2
import u5.b1_2
import u5.h0_2
import v6.q

object CyreLioComposables {

    /**
     * Only bits 0, 4 and 6 of changed count here. Changed 16 or 48 masks to 16 and may skip, while
     * 17 or 80 always calls LoadingRow.
     */
    @JvmField
    val mutedItemContent: a_2 =
        a_2(1233241152, { _: b_2, composer: k, changed: Int ->
            if ((changed and 0x51) == 16 && composer.t()) {
                composer.v()
            } else {
                LoadingRow(null, 0L, false, composer, 0, 7)
            }
        }, false)

    // Full-width box tinted with the scheme colour at 60% alpha
    @JvmField
    val animatedVisibilityContent: a_2 =
        a_2(-843204540, { _: t_2, composer: k, _: Int ->
            i4.h_2.a(
                androidx.compose.foundation.c_2.b(
                    androidx.compose.foundation.layout.g_2.d(androidx.compose.ui.e_2.a_2.b, 1.0f),
                    h0_2.b((composer.e(r1_2.a_5) as q1_2).f(), 0.6f),
                    b1_2.a
                ),
                composer, 0
            )
        }, false)

    /**
     * Passes the R.string.Unmute text from x1.h_2.h to g9_2.b, leaving every other slot at 0, null
     * or false. CancelActionContent uses this block as its button content.
     */
    @JvmField
    val unmuteButtonContent: a_2 =
        a_2(272723588, { _: n1_2, composer: k, changed: Int ->
            if ((changed and 0x51) == 16 && composer.t()) {
                composer.v()
            } else {
                g9_2.b(x1.h_2.h(R.string.Unmute, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
        }, false)

    /**
     * Has the same shape as unmuteButtonContent but resolves R.string.Cancel. CancelActionInvoker
     * uses this block as its button content.
     */
    @JvmField
    val cancelButtonContent: a_2 =
        a_2(-513274302, { _: n1_2, composer: k, changed: Int ->
            if ((changed and 0x51) == 16 && composer.t()) {
                composer.v()
            } else {
                g9_2.b(x1.h_2.h(R.string.Cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
        }, false)

    /**
     * Unlike the button blocks, passes c6.e_2.l(18) in the fourth slot and q.f in the sixth, with
     * flag arguments 199680 and 131030 in place of 0 and 131070.
     */
    @JvmField
    val unmuteDialogContent: a_2 =
        a_2(-891793090, { composer: k, changed: Int ->
            if ((changed and 0xb) == 2 && composer.t()) {
                composer.v()
            } else {
                val text = x1.h_2.h(R.string.Unmute, composer)
                val fontWeight = q.f
                g9_2.b(text, null, 0L, c6.e_2.l(18), null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 199680, 0, 131030)
            }
        }, false)

    /**
     * Resolves R.string.unmute_chat_explain and fills only the fourth slot with c6.e_2.l(16),
     * leaving the q.f slot null.
     */
    @JvmField
    val unmuteExplainContent: a_2 =
        a_2(-1284792035, { composer: k, changed: Int ->
            if ((changed and 0xb) == 2 && composer.t()) {
                composer.v()
            } else {
                g9_2.b(x1.h_2.h(R.string.unmute_chat_explain, composer), null, 0L, c6.e_2.l(16), null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062)
            }
        }, false)
}
