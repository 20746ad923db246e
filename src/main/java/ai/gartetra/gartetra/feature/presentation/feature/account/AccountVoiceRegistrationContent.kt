/*
 * Lays out the voice step of account registration as one scrolling column whose image and buttons
 * each hand a view-model-bound lambda to Compose. Its look depends on two uiState fields. A
 * non-null voiceSpeakerId tints the image and swaps the Skip button for Done, and isProgress adds
 * a loading panel. The lambdas, not this function, change state, so the screen only reflects what
 * they set.
 */
package ai.gartetra.gartetra.feature.presentation.feature.account

import ai.gartetra.gartetra.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.registration.DisableRegistrationLambda
import app.account.registration.EnableRegistrationFlagLambda
import app.account.registration.EnableRegistrationLambda
import app.account.registration.ShowRegistrationFlagLambda
import app.theme.OutlinedButtonColor
import app.ui.components.LoadingPanel
import components.FilledButton

/**
 * アカウント登録の「声」ステップの本文 (声の選択シートを開く、決定、スキップ)。
 */
@Composable
fun AccountVoiceRegistrationContent(scrollState: ScrollState, viewModel: AccountRegistrationViewModel) {
    // Padding is applied before verticalScroll, so the 12 dp inset stays fixed around the
    // scrolling content instead of scrolling with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(12.dp)
            .verticalScroll(scrollState)
    ) {
        Text(text = stringResource(R.string.account_voice_registration_title), fontSize = 28.sp)
        Spacer(Modifier.height(32.dp))
        Text(text = stringResource(R.string.account_voice_registration_message), fontSize = 16.sp)
        Spacer(Modifier.height(24.dp))
        // 話者を選んだら声の画像に色を付ける
        val color = if (viewModel.uiState.value.voiceSpeakerId != null) Color.Green else MaterialTheme.colorScheme.outline
        // Clip comes before clickable, so the touch feedback stays inside the circle. Background
        // and then padding make the light gray fill the full 156 dp circle while the drawing sits
        // 16 dp inside it. The SrcIn tint keeps the drawable's shape but paints it entirely in the
        // chosen color.
        Image(
            painter = painterResource(R.drawable.voice_reproduction),
            contentDescription = stringResource(R.string.Users),
            modifier = Modifier
                .size(156.dp)
                .clip(CircleShape)
                .clickable(onClick = EnableRegistrationFlagLambda(viewModel))
                .background(Color.LightGray)
                .padding(16.dp)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(color, BlendMode.SrcIn),
        )
        Spacer(Modifier.height(24.dp))
        OutlinedButton(
            onClick = ShowRegistrationFlagLambda(viewModel),
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = OutlinedButtonColor),
        ) {
            Text(text = stringResource(R.string.Select_Voice))
        }
        Spacer(Modifier.height(8.dp))
        // Only one of Done or Skip is shown, chosen from voiceSpeakerId on each composition. Done
        // calls DisableRegistrationLambda and Skip calls EnableRegistrationLambda, a different
        // lambda from the image's EnableRegistrationFlagLambda.
        if (viewModel.uiState.value.voiceSpeakerId != null) {
            FilledButton(text = stringResource(R.string.Done), onClick = DisableRegistrationLambda(viewModel))
        } else {
            OutlinedButton(
                onClick = EnableRegistrationLambda(viewModel),
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = OutlinedButtonColor),
            ) {
                Text(text = stringResource(R.string.Skip))
            }
        }
        Spacer(Modifier.height(24.dp))
    }
    // LoadingPanel is emitted after the Column as a sibling rather than inside it, so whether it
    // covers the content depends on the caller's layout.
    if (viewModel.uiState.value.isProgress) {
        LoadingPanel()
    }
}
