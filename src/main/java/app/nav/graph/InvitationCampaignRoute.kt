/*
 * Returns a callback that navigates to the destination registered by CampaignsGraphBuilder.
 */
package app.nav.graph

import androidx.navigation.NavHostController

fun InvitationCampaignRoute(navController: NavHostController): () -> Unit {
    return {
        navController.navigate("invitation_campaign_route")
    }
}
