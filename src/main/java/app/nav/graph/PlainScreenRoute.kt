/*
 * Supplies the content for a composable destination; each composition renders
 * ReportIdentificationScreen with the controller captured when the builder ran.
 */
package app.nav.graph

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedVisibilityScope
import ai.gartetra.gartetra.feature.presentation.feature.etc.ReportIdentificationScreen
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

fun PlainScreenRoute(navController: NavHostController): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        ReportIdentificationScreen(navController)
    }
}
