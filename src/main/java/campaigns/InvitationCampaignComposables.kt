package campaigns

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * 招待キャンペーンのコピーボタンの内容。
 */
val invitationCampaignCopyButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.invitation_campaign_copy_button_title))
}
