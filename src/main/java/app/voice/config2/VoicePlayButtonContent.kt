/*
 * Renders a play control: unless the p2 check skips drawing, it builds a centered container
 * through p1 and then draws either a text button labeled with text or a round tap target of size
 * 64. After either one, it places the voice_reproduction icon at size 32. Both branches wrap
 * onClick in an object that is stored through p1 and reused until onClick changes. The local shown
 * flag keeps the two branches exclusive.
 */
package app.voice.config2

import androidx.compose.foundation.layout.HorizontalAlignElement
import c5.a3_2
import c5.j2_2
import c5.k
import c5.y3_2
import app.ui.scaffold.o4_2

class VoicePlayButtonContent(private val text: String?, private val onClick: () -> (Unit)) : (k, Int) -> (Unit) {

    override fun invoke(p1: k, p2: Int) {
        // Drawing is skipped in favour of p1.v() only when p2 masked with 0xb equals 2 and p1.t()
        // is true. For example, p2 = 2 gives 2 and may skip, while p2 = 3 gives 3 and always
        // draws.
        if ((p2 and 0xb) == 2 && p1.t()) {
            p1.v()
        } else {
            val modifier = androidx.compose.ui.e_2.a_2.b
            val alignElement = HorizontalAlignElement(o5.a_2.a_3.n)
            p1.f(733328855)
            val measurePolicy = i4.h_2.c(o5.a_2.a_3.a, false, p1)
            p1.f(-1323940314)
            val compositeKeyHash = p1.B()
            val localMap = p1.x()
            val constructor = j6.e_2.a_2.b_4
            val content = h6.x_2.a(alignElement)
            // When p1.u() is not a c5.d_2, j2_2.h() is called before the layout continues.
            if (p1.u() !is c5.d_2) {
                j2_2.h()
            }
            p1.s()
            if (p1.n()) {
                p1.I(constructor)
            } else {
                p1.y()
            }
            y3_2.b(p1, measurePolicy, j6.e_2.a_2.g_4)
            y3_2.b(p1, localMap, j6.e_2.a_2.f_4)
            val setCompositeKeyHash = j6.e_2.a_2.j
            // The hash is passed on when p1.n() is true or when the value read from p1.g() differs
            // from compositeKeyHash.
            if (p1.n() || p1.g() != compositeKeyHash) {
                h.g_2.a(compositeKeyHash, p1, compositeKeyHash, setCompositeKeyHash)
            }
            h.h_2.b(0, content, a3_2(p1), p1, 2058660585)
            val boxScope = androidx.compose.foundation.layout.c_2.a
            p1.f(1390421871)
            val empty = k.a_2.a
            val center = o5.a_2.a_3.e
            // A text button when a label is given, otherwise a round tappable area
            var shown: Unit? = null
            if (text != null) {
                val buttonModifier = com.google.android.gms.common.internal.h0_2.f(boxScope.c(modifier, center), 0.4f)
                p1.f(493442016)
                val changed = p1.l(onClick)
                var remembered = p1.g()
                // A new ClickActionWrapper is built and stored with p1.A only when p1.l(onClick)
                // reports a change or the stored value equals empty. Otherwise the stored wrapper
                // is cast and reused.
                if (changed || remembered == empty) {
                    remembered = ClickActionWrapper(onClick)
                    p1.A(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val action = remembered as () -> Unit
                p1.E()
                f.g_2.c(0, p1, buttonModifier, text, action)
                shown = Unit
            }
            p1.E()
            p1.f(1390421862)
            // shown stays null only when text was null, so exactly one of the button and the
            // circle is drawn.
            if (shown == null) {
                val circleModifier = androidx.compose.foundation.c_2.b(
                    h2.e_2.o(androidx.compose.foundation.layout.g_2.p(boxScope.c(modifier, center), 64), p4.h_2.a),
                    g.a_2.g,
                    u5.b1_2.a
                )
                p1.f(493442455)
                val changed = p1.l(onClick)
                var remembered = p1.g()
                if (changed || remembered == empty) {
                    remembered = ActionWrapper(onClick)
                    p1.A(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val action = remembered as () -> Unit
                p1.E()
                i4.h_2.a(androidx.compose.foundation.g_2.b(circleModifier, false, action, 7), p1, 0)
            }
            p1.E()
            // The icon follows either branch, centered at size 32, half the circle's 64.
            val painter = n6.c_2.a(ai.gartetra.gartetra.R.drawable.voice_reproduction, p1)
            o4_2.a(56, 8, 0L, p1, androidx.compose.foundation.layout.g_2.p(boxScope.c(modifier, center), 32), painter, null)
            h.p.b(p1)
        }
    }
}
