package ui

import ai.gartetra.gartetra.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LinkColor

/** 利用規約とプライバシーポリシーへのリンク。 */
@Composable
fun TermsAndPrivacyLinks(
    modifier: Modifier = Modifier,
    onTermsOfUseClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
) {
    // The vertical padding is added after the caller's modifier, so every caller gets it whatever
    // it passes.
    Row(modifier = modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // Padding comes before clickable, so the 8 dp on each side is outside the tap target. Only
        // the text itself is tappable.
        Text(
            text = stringResource(R.string.Terms_of_Use),
            modifier = Modifier.padding(horizontal = 8.dp).clickable(onClick = onTermsOfUseClick),
            color = LinkColor,
            fontSize = 12.sp,
        )
        Text(
            text = stringResource(R.string.Privacy_Policy),
            modifier = Modifier.padding(horizontal = 8.dp).clickable(onClick = onPrivacyPolicyClick),
            color = LinkColor,
            fontSize = 12.sp,
        )
    }
}
