/*
 * Draws the drawer entry at each index of items as a full-width clickable row holding the item's
 * icon, a spacer and its title in the given text style. Clicking the row runs OpenUrlAction, which
 * navigates to the item's route plus its optional route arguments. The row padding and icon size
 * come from dimension resources read on each pass. The row node is opened, filled and closed in
 * the same order as the box in AuthenticatedAnimatedContent.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import ai.gartetra.gartetra.R

import androidx.compose.ui.Modifier

import c5.a3_2
import c5.j2_2
import c5.y3_2

import i4.m1_2
import i4.o1_2

import outline.CompositeKeyHashUpdate
import outline.LayoutContentStart
import outline.LayoutNodeEnd

import q6.a0_2

import app.ui.scaffold.g9_2

import ui.DrawerItem

class DrawerMenuItems(
  val items: List<DrawerItem<*>>,
  val snackbarHost: androidx.navigation.NavController,
  val textStyle: a0_2
) : Function4<j4.b_2, Int, c5.k, Int, Unit> {
  override fun invoke(
    lazyItemScope: j4.b_2,
    index: Int,
    composer: c5.k,
    intBits: Int
  ) {
    with(lazyItemScope) {
      var dirty = intBits
      // When bits 0x70 of intBits are all zero, composer.i(index) picks 32 or 16 to OR in; intBits
      // = 0 with i returning true gives dirty = 32.
      if (intBits and 0x70 == 0) {
        dirty = intBits or (if (composer.i(index)) 32 else 16)
      }
      // 721 is 512 + 128 + 64 + 16 + 1: dirty = 144 masks to 144, so composer.t() decides, while
      // dirty = 16 masks to 16 and the body always runs.
      if (dirty and 721 != 144 || !composer.t()) {
        // index must lie in 0 until items.size, or this lookup throws IndexOutOfBoundsException.
        val item = items[index]
        // Row: icon, spacer and title of the drawer entry
        val rowModifier = androidx.compose.foundation.layout.f_2.e(
          androidx.compose.foundation.g_2.b(
            androidx.compose.foundation.layout.g_2.f(Modifier, 1.0f),
            false,
            OpenUrlAction(snackbarHost, item),
            7,
          ),
          j2_2.c(R.dimen.drawer_menu_padding, composer),
        )
        val textStyle = this@DrawerMenuItems.textStyle
        composer.f(693286680)
        val measurePolicy = m1_2.a(i4.d_2.a, o5.a_2.a_3.j, composer)
        composer.f(-1323940314)
        val compositeKeyHash = composer.B()
        val localMap = composer.x()
        val factory = j6.e_2.a_2.b_4
        val materializer = h6.x_2.a(rowModifier)
        // Same guard as the other rows: a non-c5.d_2 value from composer.u() ends in a
        // NullPointerException.
        if (composer.u() !is c5.d_2<*>) {
          j2_2.h()
          throw NullPointerException()
        }
        composer.s()
        if (composer.n()) {
          composer.I(factory)
        } else {
          composer.y()
        }
        y3_2.b(composer, measurePolicy, j6.e_2.a_2.g_4)
        y3_2.b(composer, localMap, j6.e_2.a_2.f_4)
        val setCompositeKeyHash = j6.e_2.a_2.j
        // The key hash is rewritten on the composer.n() path or when the stored value differs from
        // the one read from composer.B().
        if (composer.n() || composer.g() != compositeKeyHash) {
          CompositeKeyHashUpdate.update(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        LayoutContentStart.start(0, materializer, a3_2(composer), composer, 2058660585)
        val rowScope = o1_2.a
        val iconModifier = androidx.compose.foundation.layout.g_2.p(
          Modifier,
          j2_2.c(R.dimen.drawer_menu_icon_size, composer),
        )
        val centerVertically = o5.a_2.a_3.k
        // Icon, spacer and title are each passed through rowScope.a with the same centerVertically
        // alignment.
        item.icon(rowScope.a(iconModifier, centerVertically), composer, 64)
        e1.b_2.c(rowScope.a(androidx.compose.foundation.layout.g_2.t(Modifier, 16f), centerVertically), composer)
        g9_2.b(
          item.title, rowScope.a(rowScope.b(Modifier, 1.0f, true), centerVertically), 0L, 0L, null, null, null, 0L,
          null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65532,
        )
        LayoutNodeEnd.end(composer)
      } else {
        composer.v()
      }
    }
  }
}
