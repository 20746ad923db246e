package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.activity.ActivityScreen
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.c5_2
import c4.t_2
import timber.log.Timber
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

fun ActivityRoute(
    backDispatcher: c5_2,
    navController: NavHostController,
): @Composable t_2.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        Timber.tag("#\$\$# Nav")
        Timber.d("kick .ActivityScreen.")
        ActivityScreen(navController, backDispatcher)
    }
}
