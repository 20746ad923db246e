/*
 * Renders UserDataListView for the my_data destination, which is the same view LikeDataRoute
 * draws.
 */
package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.activity.data.UserDataListView
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.animation.AnimatedVisibilityScope
import logging.AppLog

class MyDataRoute(
    private val navController: NavHostController,
)
{
    /**
     * Only the controller reaches the view. The user_id and type arguments that set this route
     * apart remain on the entry.
     */
    @Composable
    operator fun invoke(
        contextScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        AppLog.tag("#$$# Nav")
        AppLog.log("kick MyDataListScreen.")
        // composer, changed flags, mask of defaulted parameters
        UserDataListView(navController)
    }
}
