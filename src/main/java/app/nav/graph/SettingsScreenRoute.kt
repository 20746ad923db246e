/*
 * Navigation destination for app settings. It logs its entry and shows AppSettingsView. It passes
 * the nav controller and the UriHandler held since construction, and does not read the scope or
 * back stack entry.
 */
package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.settings.AppSettingsView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.UriHandler
import timber.log.Timber

internal class SettingsScreenRoute(
    private val navState: androidx.navigation.NavHostController,
    private val owner: UriHandler
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: androidx.compose.animation.AnimatedVisibilityScope,
        backStack: androidx.navigation.NavBackStackEntry
    ) {
        Timber.tag("#\$\$# Nav")
        Timber.d("kick .SettingsScreen.")
        // AppSettingsView gets the same UriHandler instance on every recomposition, since it is
        // fixed when the route is created.
        AppSettingsView(navState, owner)

    }
}
