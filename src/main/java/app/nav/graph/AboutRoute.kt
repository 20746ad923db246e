/*
 * Binds the about destination to AboutScreen, keeping the URI handler and controller that the
 * graph passes in and handing both on when it draws.
 */
package app.nav.graph

import about.AboutScreen
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.animation.AnimatedVisibilityScope
import logging.AppLog

/**
 * The constructor takes the handler first and the controller second, which is the reverse of the
 * order AboutScreen expects.
 */
class AboutRoute(
    private val uriHandler: UriHandler,
    private val navController: NavHostController
)
{
    /**
     * Writes an AppLog marker on every composition of this destination, then draws the screen.
     */
    @Composable
    operator fun invoke(
        contextScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        AppLog.tag("#$$# Nav")
        AppLog.log("kick .AboutScreen.")
        // composer and changed flags
        AboutScreen(navController, uriHandler)
    }
}
