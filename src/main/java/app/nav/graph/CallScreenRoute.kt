package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.call.CallView
import androidx.compose.runtime.Composable
import c4.t_2
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

fun CallScreenRoute(navController: NavHostController): @Composable t_2.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        CallView(navController)
    }
}
