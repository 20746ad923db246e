/*
 * Builds the user-profile screen in Compose, with an edit form that slides up as a bottom sheet
 * over the profile view. UserProfileRootView owns the outer sheet and opens it while the view
 * model's isEditMode is true. UserProfileScreen fills that sheet with the edit form and has its
 * own inner sheet for voice configuration, opened while isVoiceConfiguration is true.
 * UserProfileScaffold renders the profile behind the sheet with pull-to-refresh. Every composable
 * reads the same UserProfileViewModel state and sends user actions back through its methods, so
 * the sheets follow the view model's flags.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.user.User
import ai.gartetra.gartetra.feature.presentation.voice.VoiceConfigurationView
import androidx.activity.ComponentActivity
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import component.CustomTextField
import components.ErrorMessage
import header.ShowTopBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.components.LoadingPanel
import app.theme.LinkColor
import app.theme.MainColor
import app.media.ToastHolder.ToastHelper

/**
 * Draws the editable copy of the user and forwards every edit, image pick, voice action and save
 * to the view model. It renders nothing while state.editUser is null, so the form appears only
 * after the view model provides an edit copy.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun UserProfileScreen(
    uriHandler: UriHandler,
    viewModel: UserProfileViewModel,
    coroutineScope: CoroutineScope
) {
    // Kept for the crop-failure handler, which reads a string resource and shows a toast outside
    // composition.
    val context = LocalContext.current

    // A single FocusRequester is remembered across recompositions and attached only to the
    // account-name field.
    val focusRequester = remember { FocusRequester() }

    val focusManager = LocalFocusManager.current

    // The rest of the screen is composed inside this let block, so `user` is the non-null edit
    // copy for all fields below.
    viewModel.state.value.editUser?.let { user ->

        val cropLauncher = rememberLauncherForActivityResult(
            contract = CropImageContract(),
            onResult = { result ->
                if (result.isSuccessful) {
                    // Use the cropped image URI.
                    viewModel.updateImage(result.uriContent)
                } else {
                    // An error occurred.
                    val exception = result.error
                    // A failed crop result may carry no exception, so the crash report is skipped
                    // then, but the toast below is shown on every failure.
                    if (exception != null) {
                        FirebaseCrashlytics.getInstance().recordException(exception)
                    }
                    ToastHelper.showToast(context, context.getString(R.string.error_image_crop))
                }
            }
        )

        // The picker launches the crop flow: choose a file, then crop it. Cancelling the picker
        // yields a null uri and nothing happens.
        val imageLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.GetContent(),
            onResult = { uri ->
                if (uri != null) {
                    // The picked image is passed to updateImage before cropping starts. A
                    // successful crop then passes the cropped result, while a failed crop makes no
                    // further updateImage call.
                    viewModel.updateImage(uri)
                    val cropOptions = CropImageOptions()
                    val imageCropRequest = CropImageContractOptions(uri, cropOptions)
                    cropLauncher.launch(imageCropRequest)
                }
            }
        )

        // Keeps the voice configuration flag in line with the sheet position.
        val scaffoldState = rememberBottomSheetScaffoldState(
            bottomSheetState = rememberBottomSheetState(
                initialValue = BottomSheetValue.Collapsed,
                confirmStateChange = { value ->
                    when (value) {
                        BottomSheetValue.Collapsed -> viewModel.setVoiceConfiguration(false)
                        BottomSheetValue.Expanded -> viewModel.setVoiceConfiguration(true)
                    }
                    true
                }
            )
        )

        // Inner sheet with zero peek height and gestures disabled, so it is fully hidden when
        // collapsed and moves only through the expand and collapse calls below.
        BottomSheetScaffold(
            sheetContent = {
                if (viewModel.state.value.isVoiceConfiguration) {
                    VoiceConfigurationView(viewModel)
                }
                val isVoiceConfiguration = viewModel.state.value.isVoiceConfiguration
                if (isVoiceConfiguration) {
                    // The sheet position is driven from isVoiceConfiguration on each composition
                    // of the sheet content: true expands it and shows VoiceConfigurationView,
                    // false collapses it. Because confirmStateChange also writes the flag, the
                    // state and the sheet stay in agreement either way.
                    val scope = rememberCoroutineScope()
                    scope.launch {
                        scaffoldState.bottomSheetState.expand()
                    }
                } else {
                    val scope = rememberCoroutineScope()
                    scope.launch {
                        scaffoldState.bottomSheetState.collapse()
                    }
                }
            },
            modifier = Modifier.fillMaxSize(),
            scaffoldState = scaffoldState,
            topBar = {
                val iconDescription = stringResource(id = R.string.Close)
                val editText = stringResource(id = R.string.Edit_Profile)
                val actionText = stringResource(id = R.string.Save)
                val isEditProgressEnabled = !viewModel.state.value.isEditProgress
                        && viewModel.state.value.nameErrorMessage.isNullOrEmpty()
                        && viewModel.state.value.accountNameErrorMessage.isNullOrEmpty()
                        && viewModel.state.value.bioErrorMessage.isNullOrEmpty()
                        && viewModel.state.value.webSiteErrorMessage.isNullOrEmpty()
                ShowTopBar(
                    iconDescription = iconDescription,
                    editText = editText,
                    actionText = actionText,
                    isEditProgressEnabled = isEditProgressEnabled,
                    onCloseClick = DismissDialogAction(viewModel),
                    onActionClick = {
                        viewModel.saveUser()
                    }
                )
            },
            sheetGesturesEnabled = false,
            sheetPeekHeight = 0.dp,
            content = {
                Box(modifier = Modifier.fillMaxSize()) {
                    // Tapping empty space in the form clears focus, which closes the keyboard. The
                    // tap detector sits before verticalScroll in the modifier chain, so it covers
                    // the whole scrolling column.
                    Column(
                        modifier = Modifier
                            .padding(12.dp)
                            .fillMaxWidth()
                            .pointerInput(Unit) {
                                detectTapGestures(onTap = { focusManager.clearFocus() })
                            }
                            .verticalScroll(rememberScrollState())
                    ) {
                        Row(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                            Column(modifier = Modifier.align(Alignment.CenterVertically)) {
                                Box(
                                    modifier = Modifier
                                        .height(IntrinsicSize.Max)
                                        .width(108.dp)
                                        .align(Alignment.CenterHorizontally)
                                ) {
                                    // The change-icon glyph is drawn first and the avatar over it,
                                    // so the glyph shows only where the avatar image is empty or
                                    // still loading.
                                    Icon(
                                        painter = painterResource(id = R.drawable.icon_setting_change),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(32.dp)
                                            .align(Alignment.Center),
                                        tint = MainColor
                                    )
                                    // A picked image wins over the stored account icon.
                                    val iconModel: Any? = if (user.editIcon != null) {
                                        // iconModel is typed Any? because it holds either a picked
                                        // Uri or the stored icon URL string. Uri.EMPTY gives a
                                        // null model and so no image. For example, editIcon = null
                                        // falls back to the account's iconUrl, while editIcon =
                                        // Uri.EMPTY shows nothing even if a stored URL exists.
                                        if (user.editIcon != Uri.EMPTY) user.editIcon else null
                                    } else {
                                        viewModel.state.value.accountWithRelationship?.account?.iconUrl
                                    }
                                    AsyncImage(
                                        model = iconModel,
                                        contentDescription = stringResource(id = R.string.Profile),
                                        modifier = Modifier
                                            .size(80.dp)
                                            .padding(8.dp)
                                            .align(Alignment.Center)
                                            .border(3.dp, MainColor, CircleShape)
                                            .clip(RoundedCornerShape(96))
                                            .combinedClickable(
                                                onLongClick = {
                                                    if (user.editIcon != null) {
                                                        viewModel.removeUserIcon()
                                                    } else {
                                                        imageLauncher.launch("image/*")
                                                    }
                                                },
                                                onClick = {
                                                    imageLauncher.launch("image/*")
                                                }
                                            ),
                                        contentScale = ContentScale.Crop
                                    )
                                }
                                // && binds tighter than ||, so Remove shows when a non-empty image
                                // was picked, or when the stored iconUrl is non-empty and differs
                                // from the fixed default-icon URL. Example: editIcon = null and
                                // iconUrl = "" shows Change Icon. editIcon = Uri.EMPTY with a
                                // custom stored URL still shows Remove. The stored URL is read
                                // from user.user.account here, not from accountWithRelationship as
                                // for the image above.
                                if (user.editIcon != null && user.editIcon != Uri.EMPTY
                                    || user.user.account.iconUrl != "https://cdn.sample.example/user/default.jpg"
                                    && user.user.account.iconUrl.isNotEmpty()
                                ) {
                                    Text(
                                        text = stringResource(id = R.string.Remove),
                                        modifier = Modifier
                                            .align(Alignment.CenterHorizontally)
                                            .padding(horizontal = 4.dp)
                                            .clickable(onClick = ProfileRefreshAction(viewModel)),
                                        color = MaterialTheme.colors.error,
                                        fontSize = 12.sp
                                    )
                                } else {
                                    Text(
                                        text = stringResource(id = R.string.Change_Icon),
                                        modifier = Modifier
                                            .align(Alignment.CenterHorizontally)
                                            .padding(horizontal = 4.dp)
                                            .clickable(onClick = IconChangeAction(user, viewModel, imageLauncher)),
                                        color = MainColor,
                                        fontSize = 12.sp
                                    )
                                }
                            }
                            Column(modifier = Modifier.align(Alignment.CenterVertically)) {
                                Box(
                                    modifier = Modifier
                                        .height(IntrinsicSize.Max)
                                        .width(108.dp)
                                        .align(Alignment.CenterHorizontally)
                                ) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.voice_setting_change),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(32.dp)
                                            .align(Alignment.Center),
                                        tint = MainColor
                                    )
                                    // The voice avatar has a null model, so only the voice glyph
                                    // and the border ring are visible. Long-press calls
                                    // removeVoice whether or not a voice is set.
                                    AsyncImage(
                                        model = null,
                                        contentDescription = stringResource(id = R.string.AIs),
                                        modifier = Modifier
                                            .size(80.dp)
                                            .padding(8.dp)
                                            .align(Alignment.Center)
                                            .border(3.dp, MainColor, CircleShape)
                                            .clip(CircleShape)
                                            .combinedClickable(
                                                onLongClick = {
                                                    viewModel.removeVoice()
                                                },
                                                onClick = EditProfileAction(viewModel)
                                            ),
                                        contentScale = ContentScale.Crop
                                    )
                                }
                                // A null editSpeakerId means no voice is chosen, so the label
                                // offers a change. Otherwise it offers removal through the same
                                // removeVoice call as the long-press.
                                if (viewModel.state.value.editUser?.editSpeakerId == null) {
                                    Text(
                                        text = stringResource(id = R.string.Change_Voice),
                                        modifier = Modifier
                                            .align(Alignment.CenterHorizontally)
                                            .padding(horizontal = 4.dp)
                                            .clickable(onClick = ShowEditAction(viewModel)),
                                        color = MainColor,
                                        fontSize = 12.sp
                                    )
                                } else {
                                    Text(
                                        text = stringResource(id = R.string.Remove),
                                        modifier = Modifier
                                            .align(Alignment.CenterHorizontally)
                                            .padding(horizontal = 4.dp)
                                            .clickable { viewModel.removeVoice() },
                                        color = MaterialTheme.colors.error,
                                        fontSize = 12.sp
                                    )
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.CenterHorizontally)
                        ) {
                            Text(
                                text = stringResource(id = R.string.Name),
                                modifier = Modifier.padding(vertical = 4.dp),
                                color = MaterialTheme.colors.primaryVariant,
                                fontSize = 12.sp
                            )
                            Spacer(modifier = Modifier.weight(1f, true))
                            // The counter is drawn in red outside 1..50 characters. An empty name
                            // (0/50) is red, as is 51/50, while 1/50 through 50/50 use the normal
                            // colour. The text field itself sets no length limit, so longer input
                            // is still passed to updateName.
                            Text(
                                text = "${user.editName.length}/50",
                                modifier = Modifier.padding(vertical = 4.dp),
                                color = if (user.editName.length in 1..50) MaterialTheme.colors.primaryVariant else Color.Red,
                                fontSize = 12.sp
                            )
                        }
                        CustomTextField(
                            modifier = Modifier.fillMaxWidth(),
                            value = user.editName,
                            placeholder = stringResource(id = R.string.Name),
                            onValueChange = { viewModel.updateName(it) },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text)
                        )
                        ErrorMessage(viewModel.state.value.nameErrorMessage, false)
                        Spacer(modifier = Modifier.height(16.dp))
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.CenterHorizontally)
                        ) {
                            Text(
                                text = stringResource(id = R.string.Account_Name),
                                modifier = Modifier.padding(vertical = 4.dp),
                                color = MaterialTheme.colors.primaryVariant,
                                fontSize = 12.sp
                            )
                            Spacer(modifier = Modifier.weight(1f, true))
                            // The account-name counter accepts 4..22 characters: "abc" shows 3/22
                            // in red and "abcd" shows 4/22 normally. A KeyboardType.Email keyboard
                            // is used for this field.
                            Text(
                                text = "${user.editAccountName.length}/22",
                                modifier = Modifier.padding(vertical = 4.dp),
                                color = if (user.editAccountName.length in 4..22) MaterialTheme.colors.primaryVariant else Color.Red,
                                fontSize = 12.sp
                            )
                        }
                        // Pressing the keyboard's done action calls checkAccountName. The field's
                        // error outline follows accountNameErrorMessage alone and is independent
                        // of the counter colour.
                        CustomTextField(
                            modifier = Modifier.fillMaxWidth(),
                            focusRequester = focusRequester,
                            onDone = { viewModel.checkAccountName() },
                            value = user.editAccountName,
                            placeholder = stringResource(id = R.string.Account_Name),
                            onValueChange = { viewModel.updateAccountName(it) },
                            isError = !viewModel.state.value.accountNameErrorMessage.isNullOrEmpty(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
                        )
                        ErrorMessage(viewModel.state.value.accountNameErrorMessage, false)
                        // isAccountNameAlreadyUsed is compared with true, so both null and false
                        // hide the link text.
                        if (viewModel.state.value.isAccountNameAlreadyUsed == true) {
                            Text(
                                text = stringResource(id = R.string.This_account_name_is_already_used),
                                modifier = Modifier
                                    .padding(vertical = 4.dp)
                                    .clickable { uriHandler.openUri("https://help.sample.example/") },
                                color = LinkColor,
                                fontSize = 12.sp
                            )
                        }
                        // The message and the string array of annotations are both read from
                        // resources on each composition and passed together to
                        // buildAnnotatedMessage, which decides how they combine.
                        val registrationMessage = stringResource(id = R.string.account_name_registration_message_1)
                        val annotations = LocalContext.current.resources
                            .getStringArray(R.array.annotated_account_name_registration_message)
                        Text(
                            text = viewModel.buildAnnotatedMessage(registrationMessage, annotations),
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = MaterialTheme.colors.primaryVariant,
                            fontSize = 12.sp
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.CenterHorizontally)
                        ) {
                            Text(
                                text = stringResource(id = R.string.Bio),
                                modifier = Modifier.padding(vertical = 4.dp),
                                color = MaterialTheme.colors.primaryVariant,
                                fontSize = 12.sp
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            // The bio has no lower bound, so an empty bio shows 0/1000 in the
                            // normal colour and only more than 1000 characters turns red. The
                            // field wraps onto multiple lines, with up to four lines visible.
                            Text(
                                text = "${user.editBio.length}/1000",
                                modifier = Modifier.padding(vertical = 4.dp),
                                color = if (user.editBio.length <= 1000) MaterialTheme.colors.primaryVariant else Color.Red,
                                fontSize = 12.sp
                            )
                        }
                        CustomTextField(
                            modifier = Modifier.fillMaxWidth(),
                            value = user.editBio,
                            placeholder = stringResource(id = R.string.Bio),
                            onValueChange = { viewModel.updateBio(it) },
                            isError = !viewModel.state.value.bioErrorMessage.isNullOrEmpty(),
                            maxLines = 4,
                            singleLine = false,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Default
                            )
                        )
                        ErrorMessage(viewModel.state.value.bioErrorMessage, false)
                    }
                    // LoadingPanel is the last child of the Box, so it is drawn over the form
                    // while isLoading is true.
                    if (viewModel.state.value.isLoading) {
                        LoadingPanel()
                    }
                }
            },
        )
    }
}

/**
 * Top-level entry point. It gets the view model from Hilt unless one is passed in, and owns the
 * outer sheet that holds the edit form. The scope remembered here is handed to UserProfileScreen
 * and also used below to move the outer sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UserProfileRootView(
    navController: NavController,
    uriHandler: UriHandler,
    viewModel: UserProfileViewModel = hiltViewModel()
) {
    val coroutineScope = rememberCoroutineScope()

    // Outer sheet state, starting collapsed. Its only observers are the snapshotFlow effect, the
    // back handler and the sheet-content sync below.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(initialValue = BottomSheetValue.Collapsed)
    )

    val focusManager = LocalFocusManager.current

    // Keyed on scaffoldState, so the collection restarts only if a new sheet state is created. It
    // is cancelled when this composable leaves composition.
    LaunchedEffect(scaffoldState) {
        snapshotFlow(SheetStateProvider(scaffoldState)).collect(SheetCollapseCollector(viewModel))
    }

    // With the constant key true, this effect starts once on first composition and is not
    // restarted by recomposition. It is cancelled only when the view leaves composition.
    LaunchedEffect(true, UserProfileEventsCoroutine(viewModel, focusManager, scaffoldState))

    // Back is intercepted only while the outer sheet is expanded. Clearing edit mode lets the
    // sheet-content branch below collapse the sheet, so back closes the editor instead of leaving
    // the screen.
    BackHandler(enabled = scaffoldState.bottomSheetState.isExpanded) {
        viewModel.setEditMode(false)
    }

    // Outer sheet, also with zero peek height and gestures off, so the edit form appears only when
    // edit mode expands it. The profile itself is drawn as the sheet's background content.
    BottomSheetScaffold(
        sheetContent = {
            UserProfileScreen(uriHandler, viewModel, coroutineScope)
            // The edit sheet is open exactly while edit mode is on.
            if (viewModel.state.value.isEditMode) {
                // The isCollapsed and isExpanded checks mean a launch happens only when the sheet
                // position and edit mode disagree. A recomposition that finds them already in
                // agreement starts no animation.
                if (scaffoldState.bottomSheetState.isCollapsed) {
                    coroutineScope.launch {
                        scaffoldState.bottomSheetState.expand()
                    }
                }
            } else {
                if (scaffoldState.bottomSheetState.isExpanded) {
                    coroutineScope.launch {
                        scaffoldState.bottomSheetState.collapse()
                    }
                }
            }
        },
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        sheetGesturesEnabled = false,
        sheetPeekHeight = 0.dp,
        content = {
            UserProfileScaffold(navController, viewModel)
        }
    )
}

/**
 * Lays out the profile page: UserProfileTopBar on top and UserProfileContent below, which gets the
 * pull-refresh state, context, navigation and activity.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UserProfileScaffold(
    navController: NavController,
    viewModel: UserProfileViewModel
) {
    val context = LocalContext.current
    // The safe cast gives a null activity whenever the composition context is not itself a
    // ComponentActivity, and that null is passed on to UserProfileContent unchanged.
    val activity = (context as? ComponentActivity)
    // The refresh indicator follows isRefreshing from state, and a pull calls refresh. The gesture
    // itself is wired up wherever UserProfileContent uses this state.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = viewModel.state.value.isRefreshing,
        onRefresh = { viewModel.refresh() }
    )
    Scaffold(
        scaffoldState = rememberScaffoldState(),
        topBar = {
            UserProfileTopBar(viewModel, navController)
        },
        content = {
            UserProfileContent(pullRefreshState, viewModel, context, navController, activity)
        }
    )
}

/**
 * Shows a modal dialog titled with the profile string and showing the user's account name. Tapping
 * outside and the Close button both call onClick. The Remove button calls onRefresh.
 */
@Composable
fun UserProfileBottomBar(
    user: User,
    onClick: () -> Unit,
    onRefresh: () -> Unit
) {
    // AlertDialog is shown for as long as this composable stays in composition, so the caller
    // hides it by no longer composing it, typically from inside onClick or onRefresh.
    AlertDialog(
        onDismissRequest = onClick,
        confirmButton = {
            TextButton(onClick = onRefresh) {
                Text(text = stringResource(id = R.string.Remove))
            }
        },
        dismissButton = {
            TextButton(onClick = onClick) {
                Text(text = stringResource(id = R.string.Close))
            }
        },
        title = {
            Text(text = stringResource(id = R.string.Profile))
        },
        text = {
            Text(text = user.account.accountName)
        }
    )
}
