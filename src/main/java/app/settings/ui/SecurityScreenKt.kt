/*
 * Compose Material screen for privacy settings: a Scaffold whose top bar comes from showTopBar and
 * a LazyColumn holding exactly one row. The top bar's back action and the row tap both go through
 * the activity. Tapping the row opens the User Messaging Platform privacy options form for that
 * activity with an empty completion callback. The row shows the Assignment icon tinted with
 * AppColors.iconTint and the GDPR title, which takes the row's remaining width through a weight of
 * 1.
 */
package app.settings.ui

import ai.gartetra.gartetra.R
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.privacy.showTopBar
import app.theme.AppColors
import com.google.android.ump.UserMessagingPlatform

/**
 * プライバシー設定画面 (privacy_settings)。GDPR の同意フォームを開く項目を 1 つ並べる。
 */
@Composable
fun SecurityScreen() {
    val context: Context = LocalContext.current
    // A safe cast: when the context is not a ComponentActivity, activity is null and both the back
    // action and the row tap do nothing.
    val activity = context as? ComponentActivity
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { showTopBar(stringResource(R.string.Security)) { activity?.onBackPressedDispatcher?.onBackPressed() } }
    ) { contentPadding ->
        LazyColumn(modifier = Modifier.padding(contentPadding)) {
            item {
                // padding comes after clickable, so the 16dp inset is inside the tappable area of
                // the full-width row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { activity?.let { UserMessagingPlatform.showPrivacyOptionsForm(it) {} } }
                        .padding(16.dp)
                ) {
                    Icon(Icons.Filled.Assignment, stringResource(R.string.privacy_settings_title_gdpr), Modifier.padding(end = 8.dp), tint = AppColors.iconTint)
                    Text(stringResource(R.string.privacy_settings_title_gdpr), Modifier.weight(1.0f))
                }
            }
        }
    }
}
