/*
 * Hosts the first sign-in screen and its building blocks. InitialView reads the view model's
 * uiState and uses tutorialStatus.isOnBoard to fade between two branches: true shows a Scaffold
 * with the help toolbar and InitialContent, and false shows OnBoardingView. The system bar colors
 * are set to match whichever branch is shown. It also collects view-model effects to show error
 * snackbars, and it owns the launcher whose successful result is passed to
 * viewModel.onSignInResult. AuthButton draws a full-width outlined button with optional icons and
 * a centered label, and LaunchIntentSender hands a sign-in result's intent sender to a callback.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import android.app.Activity
import android.content.IntentSender
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.google.android.gms.auth.api.identity.BeginSignInResult
import app.theme.BackgroundColor
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.flow.collectLatest

@Composable
fun InitialView(
    navController: NavController,
    viewModel: SignViewModel,
) {
    val systemUiController = rememberSystemUiController()
    val context = LocalContext.current
    val scaffoldState = rememberScaffoldState()
    val signStateFlow = viewModel.uiState
    // Keyed on a constant, the collector starts once when InitialView enters composition and is
    // cancelled when it leaves. Because of collectLatest, a newer effect cancels a snackbar that
    // is still pending.
    LaunchedEffect(true) {
        viewModel.effects.collectLatest { event ->
            when (event) {
                is SignViewModel.Effect.ShowError -> {
                    // ShowError effects with a null message are dropped without a snackbar, and
                    // every other effect type is ignored here.
                    event.message?.let {
                        scaffoldState.snackbarHostState.showSnackbar(
                            message = it,
                        )
                    }
                }
                else -> Unit
            }
        }
    }
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // Created above both branches, so the same launcher stays registered whichever branch is
    // visible. Only RESULT_OK results reach onSignInResult, so a cancelled sign-in does nothing
    // here.
    val googleSignInLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.onSignInResult(result.data)
            }
        }
    // Comparing with true excludes null, so while tutorialStatus is null neither this branch nor
    // the OnBoardingView branch below is visible.
    AnimatedVisibility(
        visible = signStateFlow.value.tutorialStatus?.isOnBoard == true,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = {
                HelpToolbarLambda(navController = navController)
            },
        ) { paddingValues ->
            InitialContent(paddingValues, scrollState, coroutineScope, viewModel, navController, googleSignInLauncher)
        }
    }
    AnimatedVisibility(
        visible = signStateFlow.value.tutorialStatus?.isOnBoard == false,
        enter = fadeIn(),
        exit = fadeOut(),
    ) { OnBoardingView(viewModel = viewModel) }
    // These calls run on every recomposition in which the condition holds, not just when it
    // changes. A null status leaves the bar colors as they were.
    if (signStateFlow.value.tutorialStatus?.isOnBoard == true) {
        systemUiController.setSystemBarsColor(
            color = MaterialTheme.colors.surface,
        )
    }
    if (signStateFlow.value.tutorialStatus?.isOnBoard == false) {
        systemUiController.setSystemBarsColor(
            color = BackgroundColor.copy(alpha = .8f),
        )
    }
}

/**
 * enabled only changes the label, to 16sp SemiBold when true and 14sp Normal when false; it is not
 * passed to OutlinedButton. leadingIcon is loaded through AsyncImage untinted, while trailingIcon
 * is a painter resource tinted with the secondary color.
 */
@Composable
fun AuthButton(
    onClick: () -> Unit,
    leadingIcon: Int? = null,
    trailingIcon: Int? = null,
    text: String,
    enabled: Boolean = false,
) {
    OutlinedButton(
        onClick = onClick,
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 8.dp),
        colors =
            ButtonDefaults.outlinedButtonColors(
                contentColor = MaterialTheme.colors.secondary,
            ),
    ) {
        // The Text is centered over the whole Box independently of the Row, so the label stays
        // centered whichever icons are present.
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            Row(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .align(Alignment.Center),
            ) {
                leadingIcon?.let {
                    AsyncImage(
                        model = it,
                        contentDescription = text,
                        modifier =
                            Modifier
                                .align(Alignment.CenterVertically)
                                .size(24.dp),
                    )
                }
                trailingIcon?.let {
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.secondary),
                        modifier =
                            Modifier
                                .align(Alignment.CenterVertically)
                                .size(24.dp),
                    )
                }
                // Fills the width left after the icons and draws nothing.
                Spacer(
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            Text(
                text = text,
                modifier =
                    Modifier
                        .padding(4.dp)
                        .align(Alignment.Center),
                fontSize = if (enabled) 16.sp else 14.sp,
                fontWeight = if (enabled) FontWeight.SemiBold else FontWeight.Normal,
            )
        }
    }
}

/**
 * Calls onIntentSender directly during composition, so it runs again on every recomposition while
 * sender is non-null. A null sender does nothing.
 */
@Composable
fun LaunchIntentSender(
    sender: BeginSignInResult?,
    onIntentSender: (IntentSender) -> Unit,
) {
    sender?.let {
        onIntentSender(it.pendingIntent.intentSender)
    }
}
