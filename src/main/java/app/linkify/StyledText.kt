/*
 * Draws text through g9_2.b like PlainText. The exception is the third argument, the one
 * CharCounterField names color: it comes from p1.e(r1_2.a_5).c() on each call instead of a fixed
 * constant.
 */
package app.linkify

import app.ui.scaffold.g9_2
import app.ui.scaffold.r1_2

class StyledText(
    private val text: String,
) : Function2<c5.k, Int, Unit> {
    override fun invoke(
        p1: c5.k,
        p2: Int,
    ) {
        if ((p2 and 11) == 2 && p1.t()) {
            p1.v()
        } else {
            g9_2.b(
                text,
                null,
                p1.e(r1_2.a_5).c(),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                p1,
                0,
                0,
                131066,
            )
        }
    }
}
