/*
 * Builds the content for a navigation destination that logs its entry and then renders
 * AuthenticatedView with only the captured controller.
 */
package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.authenticated.AuthenticatedView
import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedVisibilityScope
import timber.log.Timber
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

fun TopScreenRoute(navController: NavHostController): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        Timber.tag("#\$\$# Nav")
        Timber.d("kick TopScreen..")
        AuthenticatedView(navController)
    }
}
