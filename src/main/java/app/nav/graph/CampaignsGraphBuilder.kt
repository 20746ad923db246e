/*
 * Returns a graph-building block that registers the invitation campaign destination, with a back
 * callback that pops the stack.
 */
package app.nav.graph

import androidx.navigation.compose.composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import campaigns.invitationComposable

fun CampaignsGraphBuilder(navController: NavHostController): NavGraphBuilder.() -> Unit {
    return {
        val onBackClick: () -> Unit = { navController.popBackStack() }
        composable(
            route = "invitation_campaign_route",
            content = invitationComposable(onBackClick)
        )
    }
}
