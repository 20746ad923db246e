package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.profile.user.UserProfileScreen
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.c5_2
import c4.t_2
import app.compat.b_2
import timber.log.Timber
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

fun ProfileRoute(
    launcher: b_2,
    backDispatcher: c5_2,
    navController: NavHostController,
): @Composable t_2.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        Timber.tag("#\$\$# Nav")
        Timber.d("kick .ProfileScreen.")
        UserProfileScreen(navController, backDispatcher, launcher)
    }
}
