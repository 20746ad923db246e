/*
 * Builds the content for a navigation destination that logs its entry, then renders
 * UserProfileScreen with the controller, handler and JsonCodec captured here.
 */
package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.profile.user.UserProfileScreen
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.UriHandler
import androidx.compose.animation.AnimatedVisibilityScope
import app.compat.JsonCodec
import timber.log.Timber
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

fun ProfileRoute(
    launcher: JsonCodec,
    backDispatcher: UriHandler,
    navController: NavHostController,
): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        Timber.tag("#\$\$# Nav")
        Timber.d("kick .ProfileScreen.")
        // The codec passed in as launcher goes last, and the controller goes first, which differs
        // from this function's parameter order.
        UserProfileScreen(navController, backDispatcher, launcher)
    }
}
