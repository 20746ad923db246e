/*
 * Passes its text to g9_2.b with h0_2.d as the third argument, the slot CharCounterField fills
 * with its color. Unlike TextContent, it always passes 0 where TextContent passes maxLines.
 */
package app.linkify

import app.ui.scaffold.g9_2
import u5.h0_2

class PlainText(
    private val text: String,
) : Function2<c5.k, Int, Unit> {
    override fun invoke(
        p1: c5.k,
        p2: Int,
    ) = if ((p2 and 11) == 2 && p1.t()) {
        p1.v()
    } else {
        g9_2.b(
            text,
            null,
            h0_2.d,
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
            384,
            0,
            131066,
        )
    }
}
