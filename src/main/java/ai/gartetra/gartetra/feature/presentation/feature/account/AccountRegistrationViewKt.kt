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
import common.PrimaryButton
import common.SecondaryButton
import forms.ErrorMessage
import forms.InputTextField
import forms.TextLengthCounter
import kotlinx.coroutines.flow.collectLatest
import registration.AccountNameImeAction
import registration.ClearFocusOnTap
import registration.CompletionScrollClick
import registration.IconCropResultCallback
import registration.IconPickClick
import registration.IconPickResultCallback
import registration.VoiceSheetValueChange
import app.theme.PrimaryTextColor
import app.theme.SecondaryTextColor
import app.theme.SelectedBorderColor

@Composable
fun AccountRegistrationView(
    uriHandler: UriHandler,
    navController: NavHostController,
    model: AccountRegistrationViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    LaunchedEffect(true) {
        model.messages.collectLatest(AccountRegistrationMessageEffect(context))
    }

    val uiState = model.uiState.value
    uiState.accountRegistrationStep?.apply {
        when (this) {
            AccountRegistrationStep.INVITATION_CODE -> {
                AnimatedVisibility(true) {
                    InvitationCodeRegistrationScreen(RedeemInvitationCodeReference(model))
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

@Composable
fun SelectionOption(title: String, message: String, selected: Boolean, onClick: () -> Unit){
    var modifier = Modifier
        .padding(vertical = 6.dp)
        .shadow(1.dp, RoundedCornerShape(16.dp))
        .clickable { onClick.invoke() }
        .fillMaxWidth()
        .background(Color.f)
        .clip(RoundedCornerShape(16.dp))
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
                fontWeight = FontWeight.f
            )
            Spacer(Modifier.weight(1f))
            RadioButton(
                selected = selected,
                onClick = onClick,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = 8.dp),
                colors = RadioButtonDefaults.colors(unselectedColor = MaterialTheme.colorScheme.d())
            )
        }
        Text(
            text = message,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = PrimaryTextColor
        )
    }
}

@Composable
fun IconStep(model: AccountRegistrationViewModel) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    val cropLauncher = rememberLauncherForActivityResult(hb.q(), IconCropResultCallback(model, context))
    // Image picker whose result is handed on to the crop launcher
    val pickerLauncher = rememberLauncherForActivityResult(o3.b_2(), IconPickResultCallback(model, cropLauncher))
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.f())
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
        AsyncImage(
            model = model.uiState.value.accountIcon,
            contentDescription = stringResource(R.string.Users),
            modifier = Modifier
                .size(156.dp)
                .padding(8.dp)
                .clip(CircleShape)
                .clickable(onClick = IconPickClick(pickerLauncher))
                .background(Color.e)
                .align(Alignment.CenterHorizontally),
            placeholder = painterResource(R.drawable.profile),
            error = painterResource(R.drawable.profile),
            contentScale = ContentScale.a
        )
        Spacer(Modifier.height(24.dp))
        PrimaryButton(
            text = stringResource(R.string.Next),
            onClick = {
                model.registerAccountIcon(true)
            },
            enabled = model.uiState.value.accountIcon != null
        )
        Spacer(Modifier.height(8.dp))
        SecondaryButton(
            Modifier,
            stringResource(R.string.Skip),
            {
                model.registerAccountIcon(false)
            }
        )
        Spacer(Modifier.height(24.dp))
    }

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
    val uiState = model.uiState.value

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.f())
            .padding(12.dp)
            .pointerInput(Unit, ClearFocusOnTap(focusManager))
            .verticalScroll(scrollState),
    ) {
        val focusRequester = remember { FocusRequester() }
        Text(
            text = stringResource(R.string.account_name_registration_title),
            fontSize = 28.sp,
            fontWeight = FontWeight.f
        )
        val message1 = stringResource(R.string.account_name_registration_message_1)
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
            TextLengthCounter(
                text = uiState.accountName,
                minLength = 4,
                maxLength = 22,
                isError = !uiState.accountNameErrorMessage.isNullOrEmpty()
            )
        }
        InputTextField(
            modifier = Modifier.fillMaxWidth(),
            focusRequester = focusRequester,
            onImeAction = AccountNameImeAction(model),
            value = uiState.accountName,
            label = stringResource(R.string.Account_Name),
            onValueChange = {
                model.checkAccountName(it)
            },
            isError = uiState.accountNameErrorMessage != null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done)
        )
        ErrorMessage(uiState.accountNameErrorMessage, true)
        PrimaryButton(
            text = stringResource(R.string.Next),
            onClick = {
                model.registerAccountIcon(true)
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
            .background(MaterialTheme.colorScheme.f())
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
                model.togglePrivate()
            })
        val uiState = model.uiState.value
        SelectionOption(
            title = stringResource(R.string.account_registration_publicity_private),
            message = stringResource(R.string.account_registration_publicity_private_explain),
            selected = uiState.isPrivate == true,
            onClick = {
                // アカウント出ない
                model.togglePrivate()
            })

        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                .height(56.dp),
            text = stringResource(R.string.Next),
            onClick = {
                model.registerAccountIcon(true)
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
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.f())
            .padding(horizontal = 12.dp, vertical = 24.dp)
            .verticalScroll(scrollState)
            .clickable(onClick = CompletionScrollClick(scrollState, coroutineScope))
    ) {
        Image(
            painter = painterResource(2131230943),
            contentDescription = "",
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Spacer(Modifier.height(32.dp))
        val imageModifier = Modifier
            .size(240.dp)
            .padding(8.dp)
            .clip(CircleShape)
            .background(Color.e)
            .align(Alignment.CenterHorizontally)
        val iconUrl = model.uiState.value.signedInUser?.iconUrl
        val uiState = model.uiState.value
        if (!iconUrl.isNullOrEmpty()) {
            AsyncImage(
                model = uiState.signedInUser?.iconUrl,
                contentDescription = stringResource(R.string.Profile),
                modifier = imageModifier,
                contentScale = ContentScale.a
            )
        } else if (uiState.accountIcon != null) {
            AsyncImage(
                model = uiState.accountIcon,
                contentDescription = stringResource(R.string.Profile),
                modifier = imageModifier,
                contentScale = ContentScale.a
            )
        } else {
            AsyncImage(
                model = painterResource(R.drawable.profile),
                contentDescription = stringResource(R.string.Profile),
                modifier = imageModifier,
                contentScale = ContentScale.a
            )
        }
        val name = uiState.signedInUser?.name ?: uiState.name
        Text(
            text = name,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            fontSize = 24.sp
        )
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
        PrimaryButton(
            text = stringResource(R.string.Done),
            onClick = {
                model.registerAccountIcon(false)
            }
        )
        Spacer(Modifier.height(24.dp))
    }
}

// 声
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VoiceStep(model: AccountRegistrationViewModel) {
    val scaffoldState = rememberBottomSheetScaffoldState(
        rememberStandardBottomSheetState(confirmValueChange = VoiceSheetValueChange(model))
    )
    val scrollState = rememberScrollState()
    BottomSheetScaffold(
        sheetContent = VoiceSheetContent(model, scaffoldState),
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        content = AccountVoiceRegistrationContent(scrollState, model)
    )
}

@Composable
fun NameStep(model: AccountRegistrationViewModel){
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.f())
            .padding(12.dp)
            .verticalScroll(scrollState),
    ) {
        Text(
            text = stringResource(R.string.name_registration_title),
            fontSize = 28.sp,
            fontWeight = FontWeight.f
        )
        Spacer(Modifier.height(32.dp))
        Text(text = stringResource(R.string.name_registration_message), fontSize = 16.sp)
        Spacer(Modifier.height(24.dp))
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
            TextLengthCounter(
                text = uiState.name,
                minLength = 1,
                maxLength = 50,
                isError = !uiState.nameErrorMessage.isNullOrEmpty()
            )
        }
        InputTextField(
            modifier = Modifier.fillMaxWidth(),
            value = uiState.name,
            label = stringResource(R.string.Name),
            onValueChange = {
                model.registerAccountVoice(true)
            },
            isError = uiState.nameErrorMessage != null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done)
        )
        ErrorMessage(uiState.nameErrorMessage, true)

        PrimaryButton(
            text = stringResource(R.string.Next),
            onClick = {
                model.registerAccountVoice(false)
            },
            enabled = uiState.nameErrorMessage == null
        )
    }

    if (model.uiState.value.isProgress) {
        LoadingPanel()
    }
}
