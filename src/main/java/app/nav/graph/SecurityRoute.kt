package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.settings.SecurityView
import androidx.compose.runtime.Composable
import timber.log.Timber

internal class SecurityRoute(
    private val navState: androidx.navigation.NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: c4.t_2,
        backStack: androidx.navigation.NavBackStackEntry
    ) {
        Timber.tag("#\$\$# Nav")
        Timber.d("kick .SecurityScreen.")
        SecurityView(navState)
    }
}
