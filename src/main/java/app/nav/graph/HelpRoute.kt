/*
 * Renders HelpView for the help destination, keeping the URI handler and controller that the graph
 * passes in.
 */
package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.help.HelpView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.animation.AnimatedVisibilityScope
import logging.AppLog

class HelpRoute(
    private val uriHandler: UriHandler,
    private val navController: NavHostController
)
{
    /**
     * Writes an AppLog marker on every composition, then draws HelpView with the controller first
     * and the handler second, the reverse of the constructor.
     */
    @Composable
    operator fun invoke(
        contextScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        AppLog.tag("#$$# Nav")
        AppLog.log("kick .HelpScreen.")
        // composer, changed flags, mask of defaulted parameters
        HelpView(navController, uriHandler)
    }
}
