package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.settings.AppSettingsView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.c5_2

internal class SettingsScreenRoute(
    private val navState: e9.o0_2,
    private val owner: c5_2
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: c4.t_2,
        backStack: e9.h_2
    ) {
        dp.a_2.a.i("#\$\$# Nav")
        dp.a_2.a.a("kick .SettingsScreen.")
        AppSettingsView(navState, owner)

    }
}
