/*
 * Renders DeleteUserView for the user_delete destination and passes it only the controller held
 * here.
 */
package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.profile.user.delete.DeleteUserView
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.animation.AnimatedVisibilityScope
import logging.AppLog

class UserDeleteRoute(
    private val navController: NavHostController,
)
{
    /**
     * Writes an AppLog marker on every composition of this destination and then draws the view.
     */
    @Composable
    operator fun invoke(
        contextScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        AppLog.tag("#$$# Nav")
        AppLog.log("kick .UserDeleteScreen.")
        // composer, changed flags, mask of defaulted parameters
        DeleteUserView(navController)
    }
}
