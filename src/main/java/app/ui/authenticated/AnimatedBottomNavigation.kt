/*
 * Composable slot body for an animated visibility scope. It reads two colors from the composition
 * local r1_2.a_5 and passes them to c0_2.a. With them goes a BottomNavigationContent built from
 * the same view model, items and selection callback, wrapped by b_2.b under a fixed key.
 */
package app.ui.authenticated

import ai.gartetra.gartetra.feature.presentation.feature.authenticated.AuthenticatedEvent
import ai.gartetra.gartetra.feature.presentation.feature.authenticated.AuthenticatedViewModel
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import k5.b_2
import app.ui.scaffold.c0_2
import app.ui.scaffold.r1_2

class AnimatedBottomNavigation(
    private val viewModel: AuthenticatedViewModel,
    private val navItems: List<AuthenticatedEvent>,
    private val onSelectItem: () -> Unit,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val colorsLocal = r1_2.a_5
        // Both colors come from one local: the f() value becomes the background argument and the
        // c() value the content argument.
        val backgroundColor = composer.e(colorsLocal).f()
        val contentColor = composer.e(colorsLocal).c()
        c0_2.a(
            null,
            backgroundColor,
            contentColor,
            0,
            b_2.b(composer, -1572023238, BottomNavigationContent(viewModel, navItems, onSelectItem)),
            composer,
            0x6C00,
            1,
        )
    }
}
