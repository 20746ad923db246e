package app.nav.graph

import androidx.compose.runtime.Composable
import c4.t_2
import app.report.ui.ReportIdentificationScreen
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

fun PlainScreenRoute(navController: NavHostController): @Composable t_2.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        ReportIdentificationScreen(navController)
    }
}
