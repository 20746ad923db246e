/*
 * Draws AccountNameApplicationScreen for the account name application destination and passes it
 * the controller this route was built with.
 */
package app.nav.graph

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.settings.ui.AccountNameApplicationScreen
import androidx.compose.animation.AnimatedVisibilityScope
import logging.AppLog

class AccountNameRoute(
    private val navController: NavHostController,
)
{
    /**
     * The screen gets only the controller, so the new and current account names in the route stay
     * on the back stack entry.
     */
    @Composable
    operator fun invoke(
        contextScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        AppLog.tag("#$$# Nav")
        AppLog.log("kick .AccountNameScreen.")
        // composer, changed flags, mask of defaulted parameters
        AccountNameApplicationScreen(navController)
    }
}
