package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.activity.ActivityScreen
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.c5_2
import c4.t_2
import dp.a_2
import e9.h_2
import e9.o0_2

fun ActivityRoute(
    backDispatcher: c5_2,
    navController: o0_2,
): @Composable t_2.(h_2) -> Unit {
    return { backStackEntry ->
        a_2.a.i("#\$\$# Nav")
        a_2.a.a("kick .ActivityScreen.")
        ActivityScreen(navController, backDispatcher)
    }
}
