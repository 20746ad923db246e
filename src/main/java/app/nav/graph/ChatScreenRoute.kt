/*
 * Supplies the content for a composable destination that renders ChatRoute with the captured
 * controller and handler.
 */
package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatRoute
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.UriHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

fun ChatScreenRoute(
    backDispatcher: UriHandler,
    navController: NavHostController,
): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        ChatRoute(navController, backDispatcher)
    }
}
