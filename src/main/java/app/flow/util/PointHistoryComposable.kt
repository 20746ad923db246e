package app.flow.util

import ai.gartetra.gartetra.feature.presentation.feature.pointHistory.PointHistoryRoute
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

class PointHistoryComposable(
    private val onBack: () -> Unit
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer?,
        changed: Int,
    ) {
        PointHistoryRoute(onBack = onBack)
    }
}
