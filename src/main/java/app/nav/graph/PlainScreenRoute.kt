package app.nav.graph

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedVisibilityScope
import app.report.ui.ReportIdentificationScreen
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

fun PlainScreenRoute(navController: NavHostController): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        ReportIdentificationScreen(navController)
    }
}
