package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.etc.ReportView
import androidx.compose.runtime.Composable
import c4.t_2
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

fun EtcRoute(navController: NavHostController): @Composable t_2.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        ReportView(navController)
    }
}
