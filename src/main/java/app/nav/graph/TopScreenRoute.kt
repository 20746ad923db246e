package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.authenticated.AuthenticatedView
import androidx.compose.runtime.Composable
import c4.t_2
import timber.log.Timber
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

fun TopScreenRoute(navController: NavHostController): @Composable t_2.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        Timber.tag("#\$\$# Nav")
        Timber.d("kick TopScreen..")
        AuthenticatedView(navController)
    }
}
