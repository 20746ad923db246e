/*
 * Supplies the content for a composable destination; each time it is composed, it renders CallView
 * with the controller captured here.
 */
package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.call.CallView
import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

fun CallScreenRoute(navController: NavHostController): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        CallView(navController)
    }
}
