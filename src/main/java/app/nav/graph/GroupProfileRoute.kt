package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.profile.group.root.GroupProfileEditView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.UriHandler
import app.compat.KeyValueStore
import timber.log.Timber

internal class GroupProfileRoute(
    private val navState: androidx.navigation.NavHostController,
    private val groupProfile: KeyValueStore,
    private val owner: UriHandler
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: androidx.compose.animation.AnimatedVisibilityScope,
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
