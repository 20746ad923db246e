/*
 * Navigation destination that logs its entry and shows GroupProfileScreen. It passes along the nav
 * controller, the JsonCodec and the UriHandler given at construction. It does not read the
 * animation scope or the back stack entry it receives.
 */
package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.profile.group.root.GroupProfileScreen
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.UriHandler
import app.compat.JsonCodec
import timber.log.Timber

internal class GroupProfileRoute(
    private val navState: androidx.navigation.NavHostController,
    private val groupProfile: JsonCodec,
    private val owner: UriHandler
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: androidx.compose.animation.AnimatedVisibilityScope,
        backStack: androidx.navigation.NavBackStackEntry
    ) {
        // The tag applies only to the following Timber.d call.
        Timber.tag("#\$\$# Nav")
        Timber.d("kick .GroupProfileScreen.")
        GroupProfileScreen(
            navState,
            groupProfile, owner
        )
    }
}
