/*
 * Scaffold body lambda that shows DrawerContent for the stored NavController and view model,
 * passing a fixed changed value of 72 rather than the caller's.
 */
package app.ui.authenticated

import ai.gartetra.gartetra.feature.presentation.feature.authenticated.AuthenticatedViewModel
import ai.gartetra.gartetra.feature.presentation.feature.authenticated.DrawerContent
import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import i4.p

class ScaffoldContent(
    private val viewModel: AuthenticatedViewModel,
    private val navController: NavController,
) : (p, Composer, Int) -> Unit {
    override fun invoke(paddingValues: p, composer: Composer, changed: Int) {
        // Drawing is replaced by composer.v() only when changed and 0x51 equals 16 and
        // composer.t() is true. For example, changed = 16 gives 16 and reaches that check, while
        // changed = 17 gives 17 and always draws.
        if ((changed and 0x51) != 16 || !composer.t()) {
            DrawerContent(
                navController = navController,
                viewModel = viewModel,
                composer = composer,
                changed = 72,
            )
        } else {
            composer.v()
        }
    }
}
