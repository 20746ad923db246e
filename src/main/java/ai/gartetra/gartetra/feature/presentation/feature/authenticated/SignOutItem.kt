/*
 * Draws the sign-out row of the drawer: an icon, a call to f.l.b made only while the model's
 * uiState reports loading, a spacer sized from drawer_menu_padding and the Sign_Out label. The
 * label fills the width left in the row through LayoutWeightElement. Clicking the row runs
 * RefreshUserAction, which does nothing while loading is true and otherwise closes the drawer and
 * starts the repository sign-out. Because loading is read from uiState on each pass, the f.l.b
 * call follows that flag.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import ai.gartetra.gartetra.R

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.ui.Modifier

import c5.a3_2
import c5.j2_2
import c5.y3_2

import i4.m1_2
import i4.v0_2

import outline.CompositeKeyHashUpdate
import outline.LayoutContentStart
import outline.LayoutNodeEnd

import q6.a0_2

import app.ui.scaffold.g9_2
import app.ui.scaffold.o4_2

class SignOutItem(val model: AuthenticatedViewModel, val textStyle: a0_2) :
  Function3<j4.b_2, c5.k, Int, Unit> {
  override fun invoke(lazyItemScope: j4.b_2, c: c5.k, p: Int) {
    with(lazyItemScope) {
      // 81 is 64 + 16 + 1: p = 16 masks to 16, so c.t() chooses between the body and c.v(), while
      // p = 17 masks to 17 and the body always runs.
      if (p and 81 != 16 || !c.t()) {
        val model = this@SignOutItem.model
        // Row: sign-out icon, progress while loading, and label
        val rowModifier = androidx.compose.foundation.layout.f_2.e(
          androidx.compose.foundation.g_2.b(
            androidx.compose.foundation.layout.e_2.a(
              androidx.compose.foundation.layout.g_2.f(Modifier, 1.0f),
              v0_2.Max,
            ),
            false,
            RefreshUserAction(model),
            7,
          ),
          j2_2.c(R.dimen.drawer_menu_padding, c),
        )
        val textStyle = this@SignOutItem.textStyle
        c.f(693286680)
        val measurePolicy = m1_2.a(i4.d_2.a, o5.a_2.a_3.j, c)
        c.f(-1323940314)
        val compositeKeyHash = c.B()
        val localMap = c.x()
        val factory = j6.e_2.a_2.b_4
        val materializer = h6.x_2.a(rowModifier)
        // As in the other rows, a value from c.u() that is not a c5.d_2 ends in a
        // NullPointerException before the row is built.
        if (c.u() !is c5.d_2<*>) {
          j2_2.h()
          throw NullPointerException()
        }
        c.s()
        if (c.n()) {
          c.I(factory)
        } else {
          c.y()
        }
        y3_2.b(c, measurePolicy, j6.e_2.a_2.g_4)
        y3_2.b(c, localMap, j6.e_2.a_2.f_4)
        val setCompositeKeyHash = j6.e_2.a_2.j
        // The key hash is written again on the c.n() path or when c.g() no longer matches the
        // value from c.B().
        if (c.n() || c.g() != compositeKeyHash) {
          CompositeKeyHashUpdate.update(compositeKeyHash, c, compositeKeyHash, setCompositeKeyHash)
        }
        LayoutContentStart.start(0, materializer, a3_2(c), c, 2058660585)
        val icon = n6.c_2.a(R.drawable.logout, c)
        val iconModifier = androidx.compose.foundation.layout.g_2.p(Modifier, 32f)
        val centerVertically = o5.a_2.a_3.k
        o4_2.a(
          8, 8, 0L, c,
          iconModifier.then(VerticalAlignElement(centerVertically)),
          icon,
          x1.h_2.h(R.string.Sign_Out, c),
        )
        // c.f(1131815079) and c.E() bracket the loading check on every pass, whether or not f.l.b
        // runs inside it.
        c.f(1131815079)
        if (model.uiState.value.loading) {
          f.l.b(null, 0L, false, c, 0, 7)
        }
        c.E()
        e1.b_2.c(
          androidx.compose.foundation.layout.g_2.t(Modifier, j2_2.c(R.dimen.drawer_menu_padding, c)),
          c,
        )
        val text = x1.h_2.h(R.string.Sign_Out, c)
        // The weight is the constant 1.0, so this greater-than-zero check passes and no exception
        // is thrown.
        if (!(1.0f > 0.0)) {
          throw IllegalArgumentException("invalid weight ${1.0f}; must be greater than zero".toString())
        }
        // fill = true makes the label take all the width left in the row after the icon, the f.l.b
        // output and the spacer.
        val element = LayoutWeightElement(dl.m.p(1.0f, Float.MAX_VALUE), true)
        g9_2.b(
          text, element, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, c, 0, 0,
          65532,
        )
        LayoutNodeEnd.end(c)
      } else {
        c.v()
      }
    }
  }
}
