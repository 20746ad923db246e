package app.nav.graph

import androidx.navigation.compose.composable
import e9.m0_2
import e9.o0_2
import campaigns.InvitationComposable

fun CampaignsGraphBuilder(navController: o0_2): m0_2.() -> Unit {
    return {
        val onBackClick: () -> Unit = { navController.i() }
        composable(
            route = "invitation_campaign_route",
        ) { backStackEntry ->
            InvitationComposable(
                onBackClick = onBackClick
            )
        }
    }
}
