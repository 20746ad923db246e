/*
 * Builds a Jetpack Compose authentication screen with three forms: sign-up, email verification and
 * sign-in. SignView shows exactly one of them, picked by the view model's current step, and fades
 * between them on a change. Every form reads its values from viewModel.uiState.value. User input
 * goes to small action objects built from the view model, the focus manager, the NavController or
 * the UriHandler. SignView collects one-shot effects from the view model for as long as it is
 * composed, and VerificationForm attaches a lifecycle observer through ObserveLifecycle only while
 * it is visible. Each form draws LoadingPanel over itself while isProgress is true.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import ai.gartetra.gartetra.R
import actions.CloseSignUpAction
import app.signin.LifecycleResumeObserver
import app.signin.OnEmailChangedAction
import app.signin.OnPasswordChangedAction
import app.signin.OnPasswordFieldChangedAction
import app.signin.OpenLineFriendLinkLambda
import app.signin.OpenTermsOfUseLambda
import app.signin.PasswordConfirmChangedLambda
import app.signin.PasswordInquireAction
import app.signin.PasswordSignInAction
import app.signin.PrivacyPolicyAction
import actions.ResendVerificationEmailAction
import app.signin.PasswordLengthChangedLambda
import app.signin.SignEmailChangedLambda
import app.signin.SignInCheckHandler
import app.signin.SignInNavigationAction
import androidx.compose.material.icons.filled.ArrowBack
import app.signin.SignInStartAction
import components.FilledButton
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.ErrorMessage
import components.IconFormText
import components.PasswordFormText
import kotlinx.coroutines.flow.collectLatest
import logging.AppLog
import app.theme.AccentColor
import app.theme.ToolbarIconColor
import app.theme.WarningColor
import ui.TermsAndPrivacyLinks
import app.ui.components.LoadingPanel

/**
 * Attaches a LifecycleResumeObserver wrapping lifecycleChanged to the current LifecycleOwner's
 * lifecycle, and detaches it when this composable leaves composition or the lifecycle instance
 * changes.
 */
@Composable
fun ObserveLifecycle(
    lifecycleChanged: (Boolean) -> Unit
) {
    // Logs on every composition of this function, not only on the first one or on lifecycle
    // events.
    AppLog.debug("ObserveLifeCycle start.")
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The observer is remembered per lifecycle, so removeObserver in onDispose gets the same
    // instance addObserver got. The callback captured is the one passed on the first composition
    // for this lifecycle. A different lambda passed on a later recomposition is ignored until the
    // lifecycle itself changes.
    val observer = remember(lifecycle) {
        LifecycleResumeObserver(lifecycleChanged)
    }
    // Keyed on lifecycle: if the owner changes, the old observer is removed before the effect runs
    // again and adds the new one. androidx Lifecycle replays events up to the current state for a
    // newly added observer, so attaching while already resumed still delivers the catch-up events.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Root of the authentication flow. It owns the Scaffold, the back handling and the effect
 * collection, and switches between the three forms by uiState.step.
 */
@Composable
fun SignView(
    navController: androidx.navigation.NavController,
    uriHandler: UriHandler,
    viewModel: SignViewModel
) {
    // Intercepts the system back gesture while this screen is composed. The default back dispatch,
    // such as popping the NavController, does not run here; the view model decides what back means
    // for the current step.
    BackHandler {
        viewModel.onBackPressed()
    }
    val context = LocalContext.current
    val scaffoldState = rememberScaffoldState()
    // Collects screen transition events from the view model
    LaunchedEffect(true) {
        // The key is the constant true, so collection starts once when SignView enters composition
        // and is cancelled when it leaves. collectLatest cancels handling of an earlier effect if
        // a newer one arrives first. The collector receives the same scaffoldState that is passed
        // to the Scaffold below.
        viewModel.effects.collectLatest(SignTransitionCollector(scaffoldState))
    }

    // The top bar is a single back icon rather than a full app bar. clip(CircleShape) comes before
    // clickable, so the ripple is round. The Scaffold's content padding is handed to every form,
    // which applies it inside its own modifiers.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "",
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.toolbar_padding_horizontal),
                        vertical = dimensionResource(R.dimen.toolbar_padding_vertical)
                    )
                    .clip(CircleShape)
                    .clickable(onClick = ToolbarIconClickAction(viewModel)),
                tint = ToolbarIconColor
            )
        }
    ) { paddingValue ->
        AnimatedVisibility(
            visible = viewModel.uiState.value.step == SignViewModel.Step.signup,
            modifier = Modifier.fillMaxSize(1f),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // All three AnimatedVisibility blocks fill the whole content area. During a step
            // change, the exiting form fades out while the entering one fades in over the same
            // space. For example, moving from signup to verification fades SignForm out and
            // VerificationForm in, and AuthForm stays hidden.
            SignForm(navController, uriHandler, paddingValue, viewModel)
        }

        AnimatedVisibility(
            visible = viewModel.uiState.value.step == SignViewModel.Step.verification,
            modifier = Modifier.fillMaxSize(1f),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            VerificationForm(paddingValue, viewModel)
        }

        AnimatedVisibility(
            visible = viewModel.uiState.value.step == SignViewModel.Step.signin,
            modifier = Modifier.fillMaxSize(1f),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            AuthForm(navController, paddingValue, viewModel)
        }
    }
}

/**
 * Sign-in form: email and password fields, an optional email-not-verified notice with a resend
 * button, the sign-in button and a forgot-password link.
 */
@Composable
fun AuthForm(
    navController: androidx.navigation.NavController,
    padding: PaddingValues,
    viewModel: SignViewModel
) {
    val focusManager = LocalFocusManager.current
    // A dedicated interaction source plus indication = null lets the whole column take taps
    // without showing a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // clickable comes before both padding calls, so taps on the padding area also reach
    // SignInNavigationAction. verticalScroll comes last, so it scrolls only the padded content.
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .fillMaxHeight(1f)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = SignInNavigationAction(focusManager)
            )
            .padding(padding)
            .padding(12.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.sign_title_padding_vertical)))
        Image(
            painter = painterResource(R.drawable.app_logo),
            contentDescription = stringResource(R.string.logo),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth(1f)
                .padding(horizontal = 12.dp),
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.sign_title_padding_vertical)))
        Text(
            text = stringResource(R.string.Email) + "*",
            modifier = Modifier.padding(vertical = 4.dp),
            color = MaterialTheme.colors.onSurface,
            fontSize = 12.sp
        )
        // No isError is passed here, unlike the sign-up email field; an email error shows only
        // through the ErrorMessage below.
        IconFormText(
            modifier = Modifier.fillMaxWidth(1f),
            inValue = viewModel.uiState.value.email,
            label = stringResource(R.string.Email),
            updateValue = OnEmailChangedAction(viewModel),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
        )
        ErrorMessage(viewModel.uiState.value.emailValidateMessage, false)
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.Password) + "*",
            modifier = Modifier.padding(vertical = 4.dp),
            color = MaterialTheme.colors.onSurface,
            fontSize = 12.sp
        )
        // The visibility toggle uses isShownPassword, the same flag the sign-up password field
        // uses, so showing the password on one form also shows it on the other.
        PasswordFormText(
            modifier = Modifier.fillMaxWidth(1f),
            inValue = viewModel.uiState.value.password,
            label = stringResource(R.string.Password),
            updateValue = OnPasswordChangedAction(viewModel),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            trailingIconContent = {
                IconButton(onClick = { viewModel.togglePasswordVisibility() }) {
                    // The icon shows the current state: Visibility while the text is shown,
                    // VisibilityOff while it is masked.
                    Icon(
                        imageVector = if (viewModel.uiState.value.isShownPassword) Icons.Filled.Visibility
                        else Icons.Filled.VisibilityOff,
                        contentDescription = null
                    )
                }
            },
            visualTransformation = if (viewModel.uiState.value.isShownPassword) {
                VisualTransformation.None
            } else {
                // Masks each typed character with a bullet; with VisualTransformation.None the raw
                // text is drawn.
                PasswordVisualTransformation()
            }
        )
        ErrorMessage(viewModel.uiState.value.passwordValidateMessage, false)
        Spacer(modifier = Modifier.height(24.dp))
        // The warning box and resend button appear only while isNeedEmailVerify is true. Otherwise
        // the sign-in button sits directly under the password error.
        if (viewModel.uiState.value.isNeedEmailVerify) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .border(BorderStroke(1.dp, WarningColor))
            ) {
                Text(
                    text = stringResource(R.string.login_message_email_not_verified),
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                    color = WarningColor,
                    fontSize = 13.sp
                )
            }
            // The resend action gets focusManager along with the view model. The button is
            // disabled while isVerifyCheck is true, so no resend can start while a check is
            // running.
            OutlinedButton(
                onClick = ResendVerificationEmailAction(viewModel, focusManager),
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(vertical = 8.dp)
                    .height(56.dp),
                enabled = !viewModel.uiState.value.isVerifyCheck
            ) {
                Text(text = "再送信")
            }
        }
        // Enabled only when input is valid and no request is running. For example, isInputValid =
        // true with isProgress = true still disables the button, which blocks a second submit
        // during the first.
        FilledButton(
            text = stringResource(R.string.Sign_In),
            onClick = PasswordSignInAction(viewModel, focusManager),
            enabled = viewModel.uiState.value.isInputValid && !viewModel.uiState.value.isProgress
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The whole full-width row is clickable, not just the text glyphs, and it opens the
        // forgot-password flow through navController.
        Text(
            text = stringResource(R.string.login_forgot_password_title),
            modifier = Modifier
                .fillMaxWidth(1f)
                .clickable(onClick = PasswordInquireAction(navController)),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
    }
    // Runs on every recomposition of AuthForm, so it logs each time the form is redrawn.
    AppLog.debug("viewModel.uiState.value.isProgress = ${viewModel.uiState.value.isProgress}")
    // Emitted after the Column as its sibling, so the panel is placed on top of the form inside
    // the AnimatedVisibility content and does not scroll with it.
    if (viewModel.uiState.value.isProgress) {
        LoadingPanel()
    }
}

/**
 * Sign-up form: email, password and password confirmation, plus a secret-key section when the view
 * model requires one, then the sign-up button and the terms and privacy links.
 */
@Composable
fun SignForm(
    navController: androidx.navigation.NavController,
    uriHandler: UriHandler,
    padding: PaddingValues,
    viewModel: SignViewModel
) {
    val focusManager = LocalFocusManager.current
    val interactionSource = remember { MutableInteractionSource() }
    // Same tap-anywhere column as in AuthForm, but a blank-area tap runs SignInStartAction with
    // the focus manager.
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .fillMaxHeight(1f)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = SignInStartAction(focusManager)
            )
            .padding(padding)
            .padding(12.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.authentication_title_padding_vertical)))
        Text(
            text = stringResource(R.string.Sign_Up),
            modifier = Modifier.padding(horizontal = 4.dp),
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.sign_title_padding_vertical)))
        Text(
            text = stringResource(R.string.Email) + "*",
            modifier = Modifier.padding(top = 12.dp, bottom = 4.dp),
            color = MaterialTheme.colors.onSurface,
            fontSize = 12.sp
        )
        // isError is true only for a non-empty message. For example, null or "" gives false, and
        // any text gives true and marks the field red.
        IconFormText(
            modifier = Modifier.fillMaxWidth(1f),
            inValue = viewModel.uiState.value.email,
            label = stringResource(R.string.Email),
            updateValue = SignEmailChangedLambda(viewModel),
            isError = !viewModel.uiState.value.emailValidateMessage.isNullOrEmpty(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
        )
        ErrorMessage(viewModel.uiState.value.emailValidateMessage, false)
        Text(
            text = stringResource(R.string.Password) + "*",
            modifier = Modifier.padding(top = 12.dp, bottom = 4.dp),
            color = MaterialTheme.colors.onSurface,
            fontSize = 12.sp
        )
        // Uses OnPasswordFieldChangedAction, a different handler from the OnPasswordChangedAction
        // the sign-in password field uses, though both write the same uiState.password.
        PasswordFormText(
            modifier = Modifier.fillMaxWidth(1f),
            inValue = viewModel.uiState.value.password,
            label = stringResource(R.string.Password),
            updateValue = OnPasswordFieldChangedAction(viewModel),
            isError = !viewModel.uiState.value.passwordValidateMessage.isNullOrEmpty(),
            trailingIconContent = {
                IconButton(onClick = { viewModel.togglePasswordVisibility() }) {
                    Icon(
                        imageVector = if (viewModel.uiState.value.isShownPassword) Icons.Filled.Visibility
                        else Icons.Filled.VisibilityOff,
                        contentDescription = null
                    )
                }
            },
            visualTransformation = if (viewModel.uiState.value.isShownPassword) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            }
        )
        ErrorMessage(viewModel.uiState.value.passwordValidateMessage, false)
        Text(
            text = stringResource(R.string.Password_Confirm) + "*",
            modifier = Modifier.padding(top = 12.dp, bottom = 4.dp),
            color = MaterialTheme.colors.onSurface,
            fontSize = 12.sp
        )
        // The confirmation field has its own visibility flag, isShownPasswordConfirm, toggled by
        // togglePasswordConfirmVisibility. Revealing the password leaves the confirmation masked.
        PasswordFormText(
            modifier = Modifier.fillMaxWidth(1f),
            inValue = viewModel.uiState.value.passwordConfirm,
            label = stringResource(R.string.Password_Confirm),
            updateValue = PasswordConfirmChangedLambda(viewModel),
            isError = !viewModel.uiState.value.passwordConfirmValidateMessage.isNullOrEmpty(),
            trailingIconContent = {
                IconButton(onClick = { viewModel.togglePasswordConfirmVisibility() }) {
                    Icon(
                        imageVector = if (viewModel.uiState.value.isShownPasswordConfirm) Icons.Filled.Visibility
                        else Icons.Filled.VisibilityOff,
                        contentDescription = null
                    )
                }
            },
            visualTransformation = if (viewModel.uiState.value.isShownPasswordConfirm) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            }
        )
        ErrorMessage(viewModel.uiState.value.passwordConfirmValidateMessage, false)
        Text(
            text = stringResource(R.string.password_requirements_message) + "*",
            modifier = Modifier.padding(vertical = 4.dp),
            color = MaterialTheme.colors.onSurface,
            fontSize = 12.sp
        )
        // The whole secret-key block, with its field, description and link, is composed only while
        // isSecretKeyRequired is true. When it is false, none of it takes space.
        if (viewModel.uiState.value.isSecretKeyRequired) {
            Text(
                text = stringResource(R.string.Secret_Key) + "*",
                modifier = Modifier.padding(top = 12.dp, bottom = 4.dp),
                color = MaterialTheme.colors.onSurface,
                fontSize = 12.sp
            )
            // The secret field is edited through PasswordLengthChangedLambda and uses the email
            // keyboard type. Its error state follows secretValidateMessage, but no ErrorMessage
            // text is shown for it.
            IconFormText(
                modifier = Modifier.fillMaxWidth(1f),
                inValue = viewModel.uiState.value.secret,
                label = stringResource(R.string.Secret_Key),
                updateValue = PasswordLengthChangedLambda(viewModel),
                isError = !viewModel.uiState.value.secretValidateMessage.isNullOrEmpty(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
            )
            Text(
                text = stringResource(R.string.sign_up_secret_key_description) + "*",
                modifier = Modifier.padding(vertical = 4.dp),
                color = MaterialTheme.colors.onSurface,
                fontSize = 12.sp
            )
            // Tapping this text hands OpenLineFriendLinkLambda the uriHandler, so the link opens
            // outside the app's NavController.
            Text(
                text = stringResource(R.string.sign_up_open_line_app_text_title),
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .clickable(onClick = OpenLineFriendLinkLambda(uriHandler)),
                color = MaterialTheme.colors.secondary,
                fontSize = 12.sp
            )
        }
        Spacer(modifier = Modifier.height(48.dp))
        Box(modifier = Modifier.weight(1f))
        // Focus is cleared with force = true before signUp is called. This removes focus from the
        // active text field even if it would resist, and dismisses the keyboard as the request
        // starts.
        FilledButton(
            text = stringResource(R.string.Sign_Up),
            onClick = { focusManager.clearFocus(true); viewModel.signUp() },
            enabled = viewModel.uiState.value.isInputValid && !viewModel.uiState.value.isProgress
        )
        // Both legal links navigate through navController; neither one uses the uriHandler.
        TermsAndPrivacyLinks(
            onTermsOfUseClick = OpenTermsOfUseLambda(navController),
            onPrivacyPolicyClick = PrivacyPolicyAction(navController)
        )
    }
    // Same overlay as in AuthForm: a sibling of the Column drawn on top while isProgress is true.
    if (viewModel.uiState.value.isProgress) {
        LoadingPanel()
    }
}

/**
 * Shown after sign-up while the account awaits email verification. The lifecycle observer is
 * attached first, so it lives exactly as long as this form is composed. Once the exit fade ends
 * and AnimatedVisibility drops the content, the observer is removed.
 */
@Composable
fun VerificationForm(
    padding: PaddingValues,
    viewModel: SignViewModel
) {
    // On resume observer
    ObserveLifecycle(SignInCheckHandler(viewModel))

    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .fillMaxHeight(1f)
            .padding(padding)
            .padding(12.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.authentication_title_padding_vertical)))
        Text(
            text = stringResource(R.string.Account_Verification),
            modifier = Modifier.fillMaxWidth(1f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.authentication_title_padding_vertical)))
        // The message and a keyword array from resources go to annotateMessage, and its result is
        // what the Text displays. The array is read from resources on every composition of this
        // form.
        val message = stringResource(R.string.email_sent_message)
        val keywords = LocalContext.current.resources.getStringArray(R.array.annotated_verify_message)
        Text(
            text = viewModel.annotateMessage(message, keywords)
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Closing goes through CloseSignUpAction with the view model; no navController is
        // available in this form.
        FilledButton(
            text = stringResource(R.string.sign_up_close_button_title),
            onClick = CloseSignUpAction(viewModel)
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Disabled while a verification check runs or once a resend has happened. For example,
        // after isResent becomes true the button stays disabled, and its border switches from
        // AccentColor to onSurface.
        OutlinedButton(
            onClick = SignRetryLambda(viewModel),
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(48.dp),
            enabled = !viewModel.uiState.value.isVerifyCheck && !viewModel.uiState.value.isResent,
            border = BorderStroke(
                1.dp,
                if (!viewModel.uiState.value.isResent) AccentColor else MaterialTheme.colors.onSurface
            ),
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = if (!viewModel.uiState.value.isResent) AccentColor else MaterialTheme.colors.onSurface
            )
        ) {
            Text(text = "再送信")
        }
    }
    // The loading overlay is drawn above the verification content while isProgress is true, in the
    // same way as the other two forms.
    if (viewModel.uiState.value.isProgress) {
        LoadingPanel()
    }
}
