package ai.gartetra.gartetra.feature_new.subscription

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/** サブスクリプション画面下部の利用規約とプライバシーポリシーへのリンク。 */
@Composable
fun FooterSection(
    onTermsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
) {
    // Both links are centered, and the callbacks passed in decide what each one opens.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
        TextButton(onClick = onTermsClick) {
            Text(text = stringResource(R.string.Terms_of_Use))
        }
        TextButton(onClick = onPrivacyPolicyClick) {
            Text(text = stringResource(R.string.Privacy_Policy))
        }
    }
}
