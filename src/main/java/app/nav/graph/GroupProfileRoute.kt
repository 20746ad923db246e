package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.profile.group.root.GroupProfileEditView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.c5_2
import app.compat.KeyValueStore
import timber.log.Timber

internal class GroupProfileRoute(
    private val navState: androidx.navigation.NavHostController,
    private val groupProfile: KeyValueStore,
    private val owner: c5_2
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: c4.t_2,
        backStack: androidx.navigation.NavBackStackEntry
    ) {
        Timber.tag("#\$\$# Nav")
        Timber.d("kick .GroupProfileScreen.")
        GroupProfileEditView(
            navState,
            groupProfile, owner
        )
    }
}
