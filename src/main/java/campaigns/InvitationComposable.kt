package campaigns

import ai.gartetra.gartetra.feature.presentation.feature.campaigns.InvitationCampaignRoute
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * 招待キャンペーン画面を表示するComposable。
 */
fun invitationComposable(onBackClick: () -> Unit): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    InvitationCampaignRoute(onBackButtonClick = onBackClick)
}
