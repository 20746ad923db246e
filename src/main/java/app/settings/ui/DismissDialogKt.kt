/*
 * Shows the password-reset "email sent" screen with Compose Material. It is a Scaffold whose top
 * bar comes from showConfirmDialog and whose body is a scrollable column with the title, message
 * and password requirements. In the top bar, only onAction does anything: it forwards to the
 * activity's back dispatcher. onBack is the shared no-op EmptyCallback.
 */
package app.settings.ui

import ai.gartetra.gartetra.R
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.privacy.showConfirmDialog

/**
 * パスワード再設定メールの送信済み画面 (password_reset_email_sent)。
 * 送信したことと、パスワードの条件を出す。「閉じる」で前の画面に戻る。
 */
@Composable
fun DismissDialog() {
    // A hard cast, so a context that is not a ComponentActivity throws ClassCastException.
    // SecurityScreen uses a safe cast instead.
    val activity = LocalContext.current as ComponentActivity
    // In the column's modifier chain, both paddings come before verticalScroll, so the content
    // padding and the 12dp inset stay fixed while the inner content scrolls.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            showConfirmDialog(
                cancelLabel = "",
                title = "",
                okLabel = stringResource(R.string.Close),
                onBack = EmptyCallback,
                onAction = { activity.onBackPressedDispatcher.onBackPressed() },
            )
        }
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .padding(12.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // Both spacers around the title share R.dimen.message_vertical_padding, matching the
            // spacing used by ChangeEmailSentContent.
            Spacer(Modifier.height(dimensionResource(R.dimen.message_vertical_padding)))
            Text(
                stringResource(R.string.password_reset_email_sent_title),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.message_vertical_padding)))
            Text(stringResource(R.string.password_reset_email_sent_message))
            // A fixed 16dp gap sets the requirements box apart from the message.
            Spacer(Modifier.height(16.dp))
            // パスワードの条件を薄い灰色の枠に出す
            Box(Modifier.background(Color.Gray.copy(alpha = 0.4f))) {
                // The padding is on the Text inside the Box, so the gray background at 0.4 alpha
                // also covers the 16dp around the text.
                Text(stringResource(R.string.password_requirements_message), Modifier.padding(16.dp))
            }
        }
    }
}
