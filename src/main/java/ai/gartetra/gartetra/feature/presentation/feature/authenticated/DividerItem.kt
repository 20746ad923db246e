/*
 * Emits one lazy-list item that passes the caller's modifier, adjusted with 1.0 and then 48, to
 * e1.b_2.c and draws nothing else.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import androidx.compose.ui.Modifier

class DividerItem(val modifier: Modifier) : Function3<j4.b_2, c5.k, Int, Unit> {
    override fun invoke(lazyItemScope: j4.b_2, c: c5.k, p: Int) {
        with(lazyItemScope) {
          // 81 masks p: p = 16 leaves 16, so c.t() picks between the body and c.v(); p = 17 leaves
          // 17, so the body runs.
          if (p and 81 != 16 || !c.t()) {
            e1.b_2.c(
              androidx.compose.foundation.layout.g_2.j(
                androidx.compose.foundation.layout.g_2.c(modifier, 1.0f),
                48f,
                0.0f,
                2,
              ),
              c,
            )
          } else {
            c.v()
          }
        }
    }
}
