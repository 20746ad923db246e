package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.settings.AppSettingsView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.c5_2
import timber.log.Timber

internal class SettingsScreenRoute(
    private val navState: androidx.navigation.NavHostController,
    private val owner: c5_2
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: c4.t_2,
        backStack: androidx.navigation.NavBackStackEntry
    ) {
        Timber.tag("#\$\$# Nav")
        Timber.d("kick .SettingsScreen.")
        AppSettingsView(navState, owner)

    }
}
