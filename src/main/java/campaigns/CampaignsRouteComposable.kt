package campaigns

import ai.gartetra.gartetra.feature.presentation.feature.campaigns.CampaignsScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * キャンペーン画面を表示するComposable。
 */
fun campaignsRouteComposable(
    onBackClick: () -> Unit,
    onInviteClick: () -> Unit
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    CampaignsScreen(
        onBackButtonClick = onBackClick,
        onInviteFriendClick = onInviteClick
    )
}
