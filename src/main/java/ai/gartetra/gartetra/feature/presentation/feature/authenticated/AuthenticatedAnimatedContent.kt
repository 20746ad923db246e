/*
 * Fills its scope with a box that holds a tappable translucent backdrop and the management
 * buttons. The backdrop, the create-AI button and the create-group button all write false to the
 * same flagState. So any of the three sets that flag to false. The two buttons then ask the model
 * to open the create sheet with their own option. A ClearFlagAction is kept between passes so the
 * backdrop always gets the same dismiss action.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import androidx.compose.ui.Modifier

import c4.t_2
import c5.a3_2
import c5.j2_2
import c5.n1_2
import c5.y3_2

import outline.CompositeKeyHashUpdate
import outline.LayoutContentStart
import outline.LayoutNodeEnd

import u5.b1_2

class AuthenticatedAnimatedContent(
  val interactionSource: h4.l,
  val flagState: n1_2<Boolean>,
  val model: AuthenticatedViewModel
) : Function3<t_2, c5.k, Int, Unit> {
    override fun invoke(scope: t_2, c: c5.k, p: Int) {
        // Box: dimmed overlay that closes the menu, plus the create buttons
        val fillModifier = androidx.compose.foundation.layout.g_2.d(Modifier, 1.0f)
        val alignment = o5.a_2.a_3.h
        val interactionSource = this.interactionSource
        c.f(733328855)
        val measurePolicy = i4.h_2.c(alignment, false, c)
        c.f(-1323940314)
        val compositeKeyHash = c.B()
        val localMap = c.x()
        val factory = j6.e_2.a_2.b_4
        val materializer = h6.x_2.a(fillModifier)
        // The box is only built when c.u() is a c5.d_2; otherwise j2_2.h() runs and a
        // NullPointerException ends the call before anything is emitted.
        if (c.u() !is c5.d_2<*>) {
          j2_2.h()
          throw NullPointerException()
        }
        c.s()
        // c.n() chooses between c.I(factory) and c.y(), and on either path the measure policy and
        // local map are written next.
        if (c.n()) {
          c.I(factory)
        } else {
          c.y()
        }
        y3_2.b(c, measurePolicy, j6.e_2.a_2.g_4)
        y3_2.b(c, localMap, j6.e_2.a_2.f_4)
        val setCompositeKeyHash = j6.e_2.a_2.j
        // The key hash is written again on the c.n() path, or when the value from c.g() differs
        // from the one read by c.B() above.
        if (c.n() || c.g() != compositeKeyHash) {
          CompositeKeyHashUpdate.update(compositeKeyHash, c, compositeKeyHash, setCompositeKeyHash)
        }
        LayoutContentStart.start(0, materializer, a3_2(c), c, 2058660585)
        val bgModifier = androidx.compose.foundation.c_2.b(
          androidx.compose.foundation.layout.c_2.a.h(),
          u5.h0_2.b(u5.h0_2.b, 0.3f),
          b1_2.a,
        )
        c.f(-1385401103)
        // The ClearFlagAction is built once: a new one is made and stored with c.A only while
        // c.g() returns the sentinel c5.k.a_2.a, so later passes reuse the stored action.
        var remembered = c.g()
        val flagState = this.flagState
        if (remembered === c5.k.a_2.a) {
          remembered = ClearFlagAction(flagState)
          c.A(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onDismiss = remembered as Function0<Unit>
        c.E()
        i4.h_2.a(
          androidx.compose.foundation.g_2.a(bgModifier, interactionSource, null, false, null, onDismiss, 28),
          c,
          0,
        )
        val model = this.model
        // Only the fourth of the four floats, 44, is non-zero, and both create actions get the
        // same flagState as the backdrop.
        ManagementButtons.Content(
          androidx.compose.foundation.layout.f_2.i(Modifier, 0.0f, 0.0f, 0.0f, 44f, 7),
          CreateAiAction(model, flagState),
          CreateGroupAction(model, flagState),
          c,
          6,
          0,
        )
        LayoutNodeEnd.end(c)
    }
}
