/*
 * Draws AppSettingsAccountView for the account destination, using the URI handler and controller
 * that the graph supplies.
 */
package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.settings.AppSettingsAccountView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.animation.AnimatedVisibilityScope
import logging.AppLog

/**
 * The graph builds this object inside a lambda each time the destination composes, and it holds
 * only two vals. The view takes the controller first and the handler second, the reverse of this
 * constructor.
 */
class AccountRoute(
    private val uriHandler: UriHandler,
    private val navController: NavHostController
)
{
    @Composable
    operator fun invoke(
        contextScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        AppLog.tag("#$$# Nav")
        AppLog.log("kick .AccountScreen.")
        // composer, changed flags, mask of defaulted parameters
        AppSettingsAccountView(navController, uriHandler)
    }
}
