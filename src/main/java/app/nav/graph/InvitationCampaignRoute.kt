package app.nav.graph

import androidx.navigation.NavHostController

fun InvitationCampaignRoute(navController: NavHostController): () -> Unit {
    return {
        navController.h("invitation_campaign_route", null)
    }
}
