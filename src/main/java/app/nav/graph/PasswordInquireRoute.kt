/*
 * Draws ResetPasswordView for the password_inquire destination and passes it only the controller.
 */
package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.authentication.ResetPasswordView
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.animation.AnimatedVisibilityScope

class PasswordInquireRoute(
    private val navController: NavHostController,
)
{
    /**
     * Unlike the other route classes here, this one writes nothing to AppLog before it draws.
     */
    @Composable
    operator fun invoke(
        contextScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // composer, changed flags, mask of defaulted parameters
        ResetPasswordView(navController)
    }
}
