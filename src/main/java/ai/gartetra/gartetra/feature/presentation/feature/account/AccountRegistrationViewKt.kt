/*
 * Renders a multi-step account registration flow in Jetpack Compose by picking one step screen
 * from the view model's accountRegistrationStep. Each step composable reads model.uiState.value
 * while composing and hands user actions to view model methods, such as updateName, registerName,
 * registerAccountName, togglePrivate, registerPublicity and completeRegistration, or to handler
 * objects built around the model. The name, account name, icon and publicity steps also emit
 * LoadingPanel while isProgress is true. The icon step chains two activity-result launchers: a
 * content picker whose result goes to a crop launcher, whose result goes back to the model.
 * One-off messages from the model are collected once at the top level and handed to
 * AccountRegistrationMessageEffect.
 */
package ai.gartetra.gartetra.feature.presentation.feature.account

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.AccountRegistrationStep
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import app.ui.components.LoadingPanel
import components.FilledButton
import components.Button
import components.ErrorMessage
import app.linkify.TextField
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewModelScope
import com.canhub.cropper.CropImageContract
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import app.account.registration.AccountNameValidationHandler
import app.account.registration.BooleanRefreshHandler
import app.account.registration.CropResultHandler
import app.account.registration.DisableRegistrationFlag
import app.account.registration.EnableRegistrationFlag
import app.account.registration.ImagePickerInvoker
import app.account.registration.LaunchCompleteAnimationLambda
import app.account.registration.SelectedImageHandler
import app.account.registration.accountNameRegistrationCoroutine
import app.theme.PrimaryTextColor
import app.theme.SecondaryTextColor
import app.theme.SelectedBorderColor

@Composable
fun AccountRegistrationView(
    uriHandler: UriHandler,
    navController: NavHostController,
    model: AccountRegistrationViewModel = hiltViewModel()
) {
    // The context is captured during composition so the message collector can use it from inside
    // the effect's coroutine.
    val context = LocalContext.current
    // The key is the constant true, so collection starts once when this view enters composition
    // and is not restarted on recomposition. collectLatest cancels handling of a message still in
    // progress when a newer one arrives.
    LaunchedEffect(true) {
        model.messages.collectLatest(AccountRegistrationMessageEffect(context))
    }

    // A single state snapshot picks the step. If accountRegistrationStep is null, apply is skipped
    // and nothing at all is rendered, not even LoadingPanel.
    val uiState = model.uiState.value
    uiState.accountRegistrationStep?.apply {
        when (this) {
            AccountRegistrationStep.INVITATION_CODE -> {
                // visible is always true, so this wrapper never hides its content. Switching steps
                // replaces the whole branch instead of toggling visibility.
                AnimatedVisibility(true) {
                    // Only this step receives a launch action wrapping the model rather than the
                    // model itself.
                    InvitationCodeRegistrationScreen(AccountRegistrationLaunchAction(model))
                }
            }
            AccountRegistrationStep.NAME -> {
                AnimatedVisibility(true) {
                    NameStep(model)
                }
            }
            AccountRegistrationStep.ACCOUNT_NAME -> {
                AnimatedVisibility(true) {
                    AccountNameStep(uriHandler, model)
                }
            }
            AccountRegistrationStep.ICON -> {
                AnimatedVisibility(true) {
                    IconStep(model)
                }
            }
            AccountRegistrationStep.VOICE -> {
                AnimatedVisibility(true) {
                    VoiceStep(model)
                }
            }
            AccountRegistrationStep.PUBLICITY -> {
                AnimatedVisibility(true) {
                    PublicityStep(model)
                }
            }
            AccountRegistrationStep.COMPLETION -> {
                AnimatedVisibility(true) {
                    CompletionStep(model)
                }
            }
            else -> {
                LoadingPanel()
            }
        }
    }
}

/**
 * Draws a selectable card with a bold title, a trailing radio button and an explanatory message.
 * Tapping the card and tapping the radio both call the same onClick, so either one selects.
 */
@Composable
fun SelectionOption(title: String, message: String, selected: Boolean, onClick: () -> Unit){
    // This is a var so the selection border can be appended after the rest of the modifier chain.
    var modifier = Modifier
        .padding(vertical = 6.dp)
        .shadow(1.dp, RoundedCornerShape(16.dp))
        .clickable { onClick.invoke() }
        .fillMaxWidth()
        .background(Color.White)
        .clip(RoundedCornerShape(16.dp))
    // A selected card gets a 2 dp border in SelectedBorderColor with the same 16 dp corner radius
    // as the shadow and clip, so the outline follows the rounded shape.
    if (selected) {
        modifier = modifier.border(BorderStroke(2.dp, SelectedBorderColor), RoundedCornerShape(16.dp))
    }
    Column(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
        ){
            Text(
                text = title,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .align(Alignment.CenterVertically),
                color = PrimaryTextColor,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
            // The weighted spacer takes the leftover width and pushes the radio button to the end
            // of the row.
            Spacer(Modifier.weight(1f))
            RadioButton(
                selected = selected,
                onClick = onClick,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = 8.dp),
                colors = RadioButtonDefaults.colors(unselectedColor = MaterialTheme.colorScheme.outline)
            )
        }
        Text(
            text = message,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = PrimaryTextColor
        )
    }
}

/**
 * Lets the user pick an image, crop it and preview it as the account icon. Next is enabled only
 * after an icon exists, while Skip is always available.
 */
@Composable
fun IconStep(model: AccountRegistrationViewModel) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    // The crop launcher must be created first because the picker's handler holds it. Its result
    // goes to CropResultHandler along with the model and context.
    val cropLauncher = rememberLauncherForActivityResult(CropImageContract(), CropResultHandler(model, context))
    // Image picker whose result is handed on to the crop launcher
    val pickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(), SelectedImageHandler(model, cropLauncher))
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(12.dp)
            .verticalScroll(scrollState)
    ) {
        Text(
            text = stringResource(R.string.account_icon_registration_title),
            fontSize = 28.sp
        )
        Spacer(Modifier.height(32.dp))
        Text(text = stringResource(R.string.account_icon_registration_message), fontSize = 16.sp)
        Spacer(Modifier.height(24.dp))
        // Shows the current accountIcon in a 156 dp circle. The profile drawable is used as the
        // placeholder and when loading fails, and tapping the image opens the picker.
        AsyncImage(
            model = model.uiState.value.accountIcon,
            contentDescription = stringResource(R.string.Users),
            modifier = Modifier
                .size(156.dp)
                .padding(8.dp)
                .clip(CircleShape)
                .clickable(onClick = ImagePickerInvoker(pickerLauncher))
                .background(Color.LightGray)
                .align(Alignment.CenterHorizontally),
            placeholder = painterResource(R.drawable.profile),
            error = painterResource(R.drawable.profile),
            contentScale = ContentScale.Crop
        )
        Spacer(Modifier.height(24.dp))
        // The button stays disabled until accountIcon is non-null. Each click builds a new
        // EnableRegistrationFlag around the model and invokes it.
        FilledButton(
            text = stringResource(R.string.Next),
            onClick = {
                EnableRegistrationFlag(model).invoke()
            },
            enabled = model.uiState.value.accountIcon != null
        )
        Spacer(Modifier.height(8.dp))
        // Skip is never disabled and invokes DisableRegistrationFlag instead, so the flow can go
        // on without an icon.
        Button(
            Modifier,
            stringResource(R.string.Skip),
            {
                DisableRegistrationFlag(model).invoke()
            }
        )
        Spacer(Modifier.height(24.dp))
    }

    // The loading panel is emitted after the column, reading the live state rather than a
    // snapshot.
    if (model.uiState.value.isProgress) {
        LoadingPanel()
    }
}

// アカウント名の決定
@Composable
fun AccountNameStep(uriHandler: UriHandler, model: AccountRegistrationViewModel) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current
    // One snapshot feeds the counter, the field, the error and the button, so all of them agree
    // within a single composition.
    val uiState = model.uiState.value

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(12.dp)
            .pointerInput(Unit) { accountNameRegistrationCoroutine(this, focusManager) }
            .verticalScroll(scrollState),
    ) {
        // The FocusRequester is remembered so the same instance reaches the text field across
        // recompositions.
        val focusRequester = remember { FocusRequester() }
        Text(
            text = stringResource(R.string.account_name_registration_title),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold
        )
        val message1 = stringResource(R.string.account_name_registration_message_1)
        // The string array from resources and the first message line are combined by the view
        // model into one annotated text.
        val annotatedList = context.resources.getStringArray(R.array.annotated_account_name_registration_message)
        val annotatedMessage = model.buildAnnotatedMessage(message1, annotatedList)
        Spacer(Modifier.height(32.dp))
        Text(
            text = annotatedMessage,
            fontSize = 16.sp
        )
        Text(
            text = stringResource(R.string.account_name_registration_message_2),
            fontSize = 16.sp
        )
        Spacer(Modifier.height(24.dp))
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp)
        ) {
            Text(
                text = stringResource(R.string.Account_Name),
                modifier = Modifier.fillMaxWidth().weight(1f, false),
                color = SecondaryTextColor,
                fontSize = 12.sp
            )
            // The counter shows the current length against 22, for example "5/22". It turns red
            // only for a non-empty error, whereas isError below is set by any non-null error, so
            // an empty error message marks the field as invalid but keeps the counter grey.
            Text(
                text = "${uiState.accountName.length}/22",
                color = if (!uiState.accountNameErrorMessage.isNullOrEmpty()) Color.Red else SecondaryTextColor,
                fontSize = 12.sp
            )
        }
        TextField(
            modifier = Modifier.fillMaxWidth(),
            focusRequester = focusRequester,
            onFocusChanged = BooleanRefreshHandler(model),
            value = uiState.accountName,
            hint = stringResource(R.string.Account_Name),
            onValueChanged = {
                AccountNameValidationHandler(model)(it)
            },
            isError = uiState.accountNameErrorMessage != null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done)
        )
        ErrorMessage(uiState.accountNameErrorMessage, true)
        // Next requires both that the name is not already used and that there is no error message.
        // Either condition alone disables it.
        FilledButton(
            text = stringResource(R.string.Next),
            onClick = {
                model.registerAccountName()
            },
            enabled = !uiState.isAccountNameUsed && uiState.accountNameErrorMessage == null
        )
    }

    if (uiState.isProgress) {
        LoadingPanel()
    }
}


// プライバシー設定
@Composable
fun PublicityStep(model: AccountRegistrationViewModel) {
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(12.dp)
            .verticalScroll(scrollState),
    ) {
        Text(
            text = stringResource(R.string.account_registration_publicity_title),
            fontSize = 28.sp
        )
        Spacer(Modifier.height(32.dp))
        Text(
            text = stringResource(R.string.account_registration_publicity_message),
            fontSize = 16.sp
        )
        Spacer(Modifier.height(24.dp))

        SelectionOption(
            title = stringResource(R.string.account_registration_publicity_public),
            message = stringResource(R.string.account_registration_publicity_public_explain),
            selected = model.uiState.value.isPrivate == false,
            onClick = {
                // 公開
                if (model.uiState.value.isPrivate != false) model.togglePrivate()
            })
        // This snapshot is used only for the second option's selected flag. Both click handlers
        // still read model.uiState.value when tapped.
        val uiState = model.uiState.value
        SelectionOption(
            title = stringResource(R.string.account_registration_publicity_private),
            message = stringResource(R.string.account_registration_publicity_private_explain),
            selected = uiState.isPrivate == true,
            onClick = {
                // アカウント出ない
                if (model.uiState.value.isPrivate != true) model.togglePrivate()
            })

        // No enabled condition is set, so registerPublicity can be called even when neither option
        // is selected.
        FilledButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                .height(56.dp),
            text = stringResource(R.string.Next),
            onClick = {
                model.registerPublicity()
            }
        )
    }

    if (model.uiState.value.isProgress) {
        LoadingPanel()
    }
}


// 登録完了
@Composable
fun CompletionStep(model: AccountRegistrationViewModel) {
    val scrollState = rememberScrollState()
    // The scope is tied to this composition, and jobs started from the column's click handler are
    // cancelled when the step leaves the screen.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = 12.dp, vertical = 24.dp)
            .verticalScroll(scrollState)
            .clickable(onClick = LaunchCompleteAnimationLambda(scrollState, coroutineScope))
    ) {
        Image(
            painter = painterResource(R.drawable.app_logo),
            contentDescription = "",
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Spacer(Modifier.height(32.dp))
        val imageModifier = Modifier
            .size(240.dp)
            .padding(8.dp)
            .clip(CircleShape)
            .background(Color.LightGray)
            .align(Alignment.CenterHorizontally)
        // The image source is chosen in priority order: the signed-in user's icon URL if it is
        // non-empty, then the locally chosen accountIcon, then the bundled profile drawable.
        val iconUrl = model.uiState.value.signedInUser?.iconUrl
        val uiState = model.uiState.value
        if (!iconUrl.isNullOrEmpty()) {
            AsyncImage(
                model = uiState.signedInUser?.iconUrl,
                contentDescription = stringResource(R.string.Profile),
                modifier = imageModifier,
                contentScale = ContentScale.Crop
            )
        } else if (uiState.accountIcon != null) {
            AsyncImage(
                model = uiState.accountIcon,
                contentDescription = stringResource(R.string.Profile),
                modifier = imageModifier,
                contentScale = ContentScale.Crop
            )
        } else {
            AsyncImage(
                model = R.drawable.profile,
                contentDescription = stringResource(R.string.Profile),
                modifier = imageModifier,
                contentScale = ContentScale.Crop
            )
        }
        // The name falls back to the locally entered name when there is no signed-in user or its
        // name is null.
        val name = uiState.signedInUser?.name ?: uiState.name
        Text(
            text = name,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            fontSize = 24.sp
        )
        // Same fallback for the handle. For example, with no signed-in user and an entered account
        // name of abc, the text reads "@abc".
        val accountName = uiState.signedInUser?.accountName ?: uiState.accountName
        Text(
            text = "@$accountName",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            fontSize = 18.sp
        )
        Spacer(Modifier.height(56.dp))
        Text(
            text = stringResource(R.string.account_registration_complete_message),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            fontSize = 24.sp
        )
        Spacer(Modifier.height(56.dp))
        // Done is always enabled and hands control to completeRegistration.
        FilledButton(
            text = stringResource(R.string.Done),
            onClick = {
                model.completeRegistration()
            }
        )
        Spacer(Modifier.height(24.dp))
    }
}

// 声
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VoiceStep(model: AccountRegistrationViewModel) {
    // VoiceSheetValueChange(model) is passed as confirmValueChange, so the model-backed handler
    // decides whether each requested sheet state change is accepted.
    val scaffoldState = rememberBottomSheetScaffoldState(
        rememberStandardBottomSheetState(confirmValueChange = VoiceSheetValueChange(model))
    )
    val scrollState = rememberScrollState()
    BottomSheetScaffold(
        sheetContent = VoiceSheetContent(model, scaffoldState),
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        content = { AccountVoiceRegistrationContent(scrollState, model) }
    )
}

@Composable
fun NameStep(model: AccountRegistrationViewModel){
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(12.dp)
            .verticalScroll(scrollState),
    ) {
        Text(
            text = stringResource(R.string.name_registration_title),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(32.dp))
        Text(text = stringResource(R.string.name_registration_message), fontSize = 16.sp)
        Spacer(Modifier.height(24.dp))
        // The snapshot is taken inside the column so the counter, field, error and button all read
        // the same state.
        val uiState = model.uiState.value
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp)
        ) {
            Text(
                text = stringResource(R.string.Name),
                modifier = Modifier.fillMaxWidth().weight(1f, false),
                color = SecondaryTextColor,
                fontSize = 12.sp
            )
            // The counter shows the length against 50, for example "12/50", and turns red only for
            // a non-empty error message.
            Text(
                text = "${uiState.name.length}/50",
                color = if (!uiState.nameErrorMessage.isNullOrEmpty()) Color.Red else SecondaryTextColor,
                fontSize = 12.sp
            )
        }
        TextField(
            modifier = Modifier.fillMaxWidth(),
            value = uiState.name,
            hint = stringResource(R.string.Name),
            onValueChanged = {
                model.updateName(it)
            },
            isError = uiState.nameErrorMessage != null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done)
        )
        ErrorMessage(uiState.nameErrorMessage, true)

        // The button is enabled exactly when nameErrorMessage is null. Its state therefore depends
        // only on the error the model sets, not on the name's length here.
        FilledButton(
            text = stringResource(R.string.Next),
            onClick = {
                model.registerName()
            },
            enabled = uiState.nameErrorMessage == null
        )
    }

    if (model.uiState.value.isProgress) {
        LoadingPanel()
    }
}
