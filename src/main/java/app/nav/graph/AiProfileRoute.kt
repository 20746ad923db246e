/*
 * Builds the content for a navigation destination that logs its entry and then renders
 * AIProfileScreen with the captured controller and handler.
 */
package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileScreen
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.UriHandler
import androidx.compose.animation.AnimatedVisibilityScope
import timber.log.Timber
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

fun AiProfileRoute(
    backDispatcher: UriHandler,
    navController: NavHostController,
): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        Timber.tag("#\$\$# Nav")
        Timber.d("kick .AIProfileScreen.")
        AIProfileScreen(navController, backDispatcher)
    }
}
