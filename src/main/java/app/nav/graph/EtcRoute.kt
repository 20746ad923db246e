/*
 * Supplies the content for a composable destination; each composition renders ReportView with the
 * controller captured when this function was called.
 */
package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.etc.ReportView
import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

fun EtcRoute(navController: NavHostController): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        ReportView(navController)
    }
}
