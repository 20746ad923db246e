/*
 * Adds the campaigns destination to a navigation graph, then runs the caller's own route-building
 * block on the same builder.
 */
package campaigns

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * キャンペーン画面のルートを登録し、続けて他のルートを構築する。
 */
class CampaignsNavigationBuilder(
    private val buildRoutes: NavGraphBuilder.() -> Unit,
    private val onBackClick: () -> Unit,
    private val onInviteClick: () -> Unit,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        // Any navigation to this screen must use this exact route string.
        navGraphBuilder.composable("campaigns_route", content = campaignsRouteComposable(onBackClick, onInviteClick))
        buildRoutes(navGraphBuilder)
    }
}
