/*
 * Navigation destination for security settings. It logs its entry with a one-shot Timber tag and
 * shows SecurityView with the nav controller it was built with. It does not read the scope or back
 * stack entry.
 */
package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.settings.SecurityView
import androidx.compose.runtime.Composable
import timber.log.Timber

internal class SecurityRoute(
    private val navState: androidx.navigation.NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: androidx.compose.animation.AnimatedVisibilityScope,
        backStack: androidx.navigation.NavBackStackEntry
    ) {
        Timber.tag("#\$\$# Nav")
        Timber.d("kick .SecurityScreen.")
        SecurityView(navState)
    }
}
