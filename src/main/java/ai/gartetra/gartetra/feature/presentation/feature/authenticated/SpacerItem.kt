/*
 * Emits one lazy-list item that applies the drawer_menu_padding dimension, read through j2_2.c on
 * each pass, to the caller's modifier.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import ai.gartetra.gartetra.R

import androidx.compose.ui.Modifier

import c5.j2_2

class SpacerItem(val modifier: Modifier) : Function3<j4.b_2, c5.k, Int, Unit> {
  override fun invoke(lazyItemScope: j4.b_2, c: c5.k, p: Int) {
    with(lazyItemScope) {
      // The same 81 and 16 mask as the other items: p = 16 leaves c.t() to decide between the body
      // and c.v().
      if (p and 81 != 16 || !c.t()) {
        val dimen = j2_2.c(R.dimen.drawer_menu_padding, c)
        e1.b_2.c(androidx.compose.foundation.layout.g_2.h(modifier, dimen), c)
      } else {
        c.v()
      }
    }
  }
}
