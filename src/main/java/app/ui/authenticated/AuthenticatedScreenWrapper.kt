/*
 * Composable lambda that shows DrawerContent for the stored NavController and view model. It does
 * not forward the caller's changed value: it passes j2_2.m applied to the stored bits with bit 1
 * set.
 */
package app.ui.authenticated

import ai.gartetra.gartetra.feature.presentation.feature.authenticated.AuthenticatedViewModel
import ai.gartetra.gartetra.feature.presentation.feature.authenticated.DrawerContent
import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import c5.j2_2

class AuthenticatedScreenWrapper(
    private val navController: NavController,
    private val viewModel: AuthenticatedViewModel,
    private val changedBits: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        DrawerContent(navController, viewModel, composer, j2_2.m(changedBits or 1))
    }
}
