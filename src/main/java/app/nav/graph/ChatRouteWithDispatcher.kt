package app.nav.graph

import app.nav.graph.ChatRoute
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.c5_2
import c4.t_2
import e9.h_2
import e9.o0_2

fun ChatRouteWithDispatcher(
    backDispatcher: c5_2,
    navController: o0_2,
): @Composable t_2.(h_2) -> Unit {
    return { backStackEntry ->
        ChatRoute(navController, backDispatcher)
    }
}
