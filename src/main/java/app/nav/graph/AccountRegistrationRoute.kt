package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.c5_2
import c4.t_2
import timber.log.Timber
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

fun AccountRegistrationRoute(
    backDispatcher: c5_2,
    navController: NavHostController,
): @Composable t_2.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        Timber.tag("#\$\$# Nav")
        Timber.d("kick .AccountRegistration.")
        AccountRegistrationView(backDispatcher, navController)
    }
}
