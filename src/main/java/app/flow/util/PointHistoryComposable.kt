/*
 * Holds a back callback and, when invoked as a composable with an animated scope and back stack
 * entry, shows PointHistoryRoute with that callback as its back-button click handler.
 */
package app.flow.util

import ai.gartetra.gartetra.feature.presentation.feature.pointHistory.PointHistoryRoute
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

class PointHistoryComposable(
    private val onBack: () -> Unit
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        PointHistoryRoute(onBackButtonClick = onBack)
    }
}
