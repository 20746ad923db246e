package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import ai.gartetra.gartetra.R
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * 参加者 (作成者以外) のグループメニューの項目名: 通報
 */
@Composable
fun GroupMenuItemLabel() {
    // Text only; this composable has no click handling of its own.
    Text(text = stringResource(R.string.Report))
}
