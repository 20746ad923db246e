package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileScreen
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.c5_2
import c4.t_2
import timber.log.Timber
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

fun AiProfileRoute(
    backDispatcher: c5_2,
    navController: NavHostController,
): @Composable t_2.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        Timber.tag("#\$\$# Nav")
        Timber.d("kick .AIProfileScreen.")
        AIProfileScreen(navController, backDispatcher)
    }
}
