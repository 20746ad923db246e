package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.profile.group.root.GroupProfileEditView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.c5_2
import app.compat.KeyValueStore

internal class GroupProfileRoute(
    private val navState: e9.o0_2,
    private val groupProfile: KeyValueStore,
    private val owner: c5_2
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: c4.t_2,
        backStack: e9.h_2
    ) {
        dp.a_2.a.i("#\$\$# Nav")
        dp.a_2.a.a("kick .GroupProfileScreen.")
        GroupProfileEditView(
            navState,
            groupProfile, owner
        )
    }
}
