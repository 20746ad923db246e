package app.nav.graph

import app.nav.graph.ChatRoute
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.c5_2
import c4.t_2
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

fun ChatScreenRoute(
    backDispatcher: c5_2,
    navController: NavHostController,
): @Composable t_2.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        ChatRoute(navController, backDispatcher)
    }
}
