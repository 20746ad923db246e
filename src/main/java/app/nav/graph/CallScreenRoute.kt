package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.call.CallView
import androidx.compose.runtime.Composable
import c4.t_2
import e9.h_2
import e9.o0_2

fun CallScreenRoute(navController: o0_2): @Composable t_2.(h_2) -> Unit {
    return { backStackEntry ->
        CallView(navController)
    }
}
