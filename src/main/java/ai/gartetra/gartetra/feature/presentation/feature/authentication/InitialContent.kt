package ai.gartetra.gartetra.feature.presentation.feature.authentication

import ai.gartetra.gartetra.R
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.theme.AccentColor
import app.theme.DividerColor
import app.signin.ToggleSignFlagLambda
import kotlinx.coroutines.CoroutineScope
import ui.TermsAndPrivacyLinks

/**
 * 入口画面の本体: タイトル、メール / LINE 版データ移行 / Google のボタン、規約リンクと
 * サインイン・サインアップの切り替え。AuthenticationScreenContent (逆コンパイル版) の読める形。
 */
@Composable
fun InitialContent(
    paddingValues: PaddingValues,
    scrollState: ScrollState,
    coroutineScope: CoroutineScope,
    viewModel: SignViewModel,
    navController: NavController,
    googleSignInLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
) {
    // Every label and optional button below switches on isSignIn from this single read.
    val uiState = viewModel.uiState.value
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize(1.0f)
            .verticalScroll(scrollState)
            .clickable(onClick = InitialViewScrollLauncher(scrollState, coroutineScope)),
    ) {
        Column(modifier = Modifier.fillMaxWidth(1.0f).padding(12.dp)) {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.authentication_title_padding_vertical)))
            // Sizes in sp scale with the system font setting.
            Text(
                text = stringResource(if (uiState.isSignIn) R.string.auth_title_sign_in else R.string.auth_title_sign_up),
                modifier = Modifier.fillMaxWidth(1.0f).align(Alignment.CenterHorizontally),
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.authentication_title_padding_vertical)))
            AuthButton(
                onClick = { viewModel.startWithEmail() },
                trailingIcon = R.drawable.baseline_mail_outline_24,
                text = stringResource(if (uiState.isSignIn) R.string.auth_sign_in_with_email else R.string.auth_sign_up_with_email),
                enabled = true,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The data migration button exists only in sign-up mode.
            if (!uiState.isSignIn) {
                AuthButton(
                    onClick = { viewModel.startDataMigration() },
                    trailingIcon = R.drawable.outline_autorenew_24,
                    text = stringResource(R.string.auth_line_data_migration),
                    enabled = true,
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            // Google uses the same label in both modes.
            AuthButton(
                onClick = { viewModel.startGoogleSignIn() },
                leadingIcon = R.drawable.btn_google_light_normal,
                text = stringResource(R.string.auth_sign_in_with_google),
                enabled = true,
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
        Spacer(modifier = Modifier.weight(1f))
        Column(
            modifier = Modifier.padding(12.dp).align(Alignment.CenterHorizontally),
        ) {
            // The terms and privacy links appear only in sign-up mode. The divider below shows in
            // both modes.
            if (!uiState.isSignIn) {
                TermsAndPrivacyLinks(
                    onTermsOfUseClick = OpenTermsOfUseLambda(navController),
                    onPrivacyPolicyClick = OpenPrivacyPolicyLambda(navController),
                )
            }
            Spacer(modifier = Modifier.fillMaxWidth(1.0f).height(1.dp).background(DividerColor))
            Row(
                modifier = Modifier.padding(vertical = 4.dp, horizontal = 12.dp).align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the switcher its full width first. The footnote takes what is
                // left and is cut to one line.
                Text(
                    text = stringResource(if (uiState.isSignIn) R.string.auth_footnote_sign_in else R.string.auth_footnote_sign_up),
                    modifier = Modifier.weight(1f).padding(horizontal = 2.dp),
                    maxLines = 1,
                )
                Text(
                    text = stringResource(
                        if (uiState.isSignIn) R.string.auth_switcher_title_sign_in else R.string.auth_switcher_title_sign_up
                    ),
                    modifier = Modifier
                        .padding(horizontal = 2.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(onClick = ToggleSignFlagLambda(viewModel)),
                    color = AccentColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        // Receives the pending request from state, so it sees a request set by startGoogleSignIn
        // on the next composition.
        LaunchIntentSender(uiState.intentSenderRequest, LaunchIntentSenderLambda(googleSignInLauncher))
    }
}
