package campaign

import androidx.navigation.NavGraphBuilder
import campaigns.CampaignsNavigationBuilder

/**
 * キャンペーン画面 (campaigns_route) と、campaignsGraphBuilder が組むその先のルートを登録する。
 */
fun NavGraphBuilder.campaignsNavGraph(
    onBackClick: () -> Unit,
    navigateInvitationAction: () -> Unit,
    campaignsGraphBuilder: NavGraphBuilder.() -> Unit,
) {
    CampaignsNavigationBuilder(campaignsGraphBuilder, onBackClick, navigateInvitationAction)(this)
}
