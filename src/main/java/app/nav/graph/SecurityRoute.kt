package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.settings.SecurityView
import androidx.compose.runtime.Composable

internal class SecurityRoute(
    private val navState: e9.o0_2,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: c4.t_2,
        backStack: e9.h_2
    ) {
        dp.a_2.a.i("#\$\$# Nav")
        dp.a_2.a.a("kick .SecurityScreen.")
        SecurityView(navState)
    }
}
