/*
 * Renders JoinedGroupScreen for the joined_group destination, which carries no arguments, and
 * hands it the controller.
 */
package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.activity.group.JoinedGroupScreen
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.animation.AnimatedVisibilityScope
import logging.AppLog

class JoinedGroupRoute(
    private val navController: NavHostController,
)
{
    /**
     * Writes an AppLog marker on every composition and then draws the screen with the controller
     * alone.
     */
    @Composable
    operator fun invoke(
        contextScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        AppLog.tag("#$$# Nav")
        AppLog.log("kick .JoinedGroupScreen.")
        // composer, changed flags, mask of defaulted parameters
        JoinedGroupScreen(navController)
    }
}
