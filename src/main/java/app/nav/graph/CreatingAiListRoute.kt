/*
 * Renders CreatingListView for the creating_ai_list destination and passes it only the controller
 * held here.
 */
package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.profile.common.CreatingListView
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.animation.AnimatedVisibilityScope
import logging.AppLog

class CreatingAiListRoute(
    private val navController: NavHostController,
)
{
    /**
     * Writes an AppLog marker on every composition and then draws the view. The user_id and from
     * arguments stay on the entry.
     */
    @Composable
    operator fun invoke(
        contextScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        AppLog.tag("#$$# Nav")
        AppLog.log("kick .FriendListScreen.")
        // composer, changed flags, mask of defaulted parameters
        CreatingListView(navController)
    }
}
