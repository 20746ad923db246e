/*
 * Composable label for one bottom navigation item: it passes item.title to g9_2.b, with every
 * other parameter null, zero or false and the mask 0x1FFFE.
 */
package app.ui.authenticated

import ai.gartetra.gartetra.feature.presentation.feature.authenticated.AuthenticatedEvent
import androidx.compose.runtime.Composer
import app.ui.scaffold.g9_2

class BottomNavLabel(private val item: AuthenticatedEvent) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Text is drawn unless changed and 0x0B equals 2 and composer.t() is true, in which case
        // composer.v() is called instead. For example, changed = 6 gives 2, so composer.t()
        // decides, while changed = 3 gives 3 and always draws.
        if ((changed and 0x0B) != 2 || !composer.t()) {
            g9_2.b(
                item.title,
                null,
                0L,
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
                composer,
                0,
                0,
                0x1FFFE,
            )
        } else {
            composer.v()
        }
    }
}
