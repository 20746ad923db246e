/*
 * Handles flags the same way as LabelledField, but gives m8_2.a.c the search label and icon
 * lambdas plus a ClearIconButton. That ClearIconButton is built from onClick and enabled, so the
 * trailing content draws nothing while enabled is false.
 */
package app.linkify

import i4.g1_2
import app.ui.scaffold.m8_2
import w6.w0_2

class OutlinedField(
    private val text: String,
    private val style: h4.l,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) : Function3<Function2<c5.k, Int, Unit>, c5.k, Int, Unit> {
    override fun invoke(
        p1: Function2<c5.k, Int, Unit>,
        p2: c5.k,
        p3: Int,
    ) {
        var dirty = p3
        if ((dirty and 14) == 0) {
            dirty = dirty or (if (p2.l(p1)) 4 else 2)
        }

        if ((dirty and 91) == 18 && p2.t()) {
            p2.v()
        } else {
            m8_2.a.c(
                text,
                p1,
                true,
                true,
                w0_2.a_2.a,
                style,
                false,
                null,
                searchLabelLambda,
                searchIconLambda,
                k5.b_2.b(p2, 1380728330, ClearIconButton(onClick, enabled)),
                null,
                g1_2(6f, 0f, 6f, 0f),
                p2,
                (dirty shl 3 and 0x70) or 0x36036d80,
                3078,
                2240,
            )
        }
    }
}
