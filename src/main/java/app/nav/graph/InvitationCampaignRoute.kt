package app.nav.graph

import e9.o0_2

fun InvitationCampaignRoute(navController: o0_2): () -> Unit {
    return {
        navController.h("invitation_campaign_route", null)
    }
}
