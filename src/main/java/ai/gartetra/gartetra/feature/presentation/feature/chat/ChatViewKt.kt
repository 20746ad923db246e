/*
 * Builds the chat screens in Compose: a route that hosts the chat inside a bottom-sheet scaffold,
 * the main message area with a share prompt and a capturable region, several dialogs, and helpers
 * that write a bitmap to the cache or the shared image gallery. ChatRoute creates the list,
 * scaffold and coroutine state and passes it down to the bars, the scaffold content and the sheet.
 * Every composable reads the view model's uiState on recomposition to decide its mode, which
 * dialogs open and which overlays show. The sheet position is synced with uiState both ways: drags
 * report to the view model through confirmStateChange, and isSheetExpanded launches effects that
 * move the sheet. Screenshots of the capturable region go, with the capture controller, to save
 * and share actions, and the share result comes back through an activity-result launcher.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.ChatTheme
import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel.ChatMode

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldDefaults
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import chatui.ChatListItems
import chatui.CloseButtonIcon
import chatui.ConfirmDialogConfirmLabel
import chatui.ConfirmDialogDeclineLabel
import chatui.ConfirmDialogText
import chatui.ConfirmDialogTitle
import chatui.DeclinePermissionAction
import chatui.DismissMessageDialogAction
import chatui.DismissMessageMenuAction
import chatui.ImagePreviewContent
import chatui.IsScrolledCalculation
import chatui.MessageDialogConfirmButton
import chatui.MessageDialogDismissButton
import chatui.MessageDialogText
import chatui.MessageDialogTitle
import chatui.MessageMenuConfirmButton
import chatui.MessageMenuDismissButton
import chatui.MessageMenuText
import chatui.MessageMenuTitle
import chatui.NoticeConfirmAction
import chatui.NoticeDialogConfirmLabel
import chatui.NoticeDialogDismissLabel
import chatui.NoticeDialogText
import chatui.NoticeDialogTitle
import chatui.PermissionResultAction
import chatui.PushPermissionConfirmLabel
import chatui.PushPermissionDialogText
import chatui.PushPermissionDialogTitle
import chatui.PushPermissionDismissLabel
import chatui.RefreshMessagesAction
import chatui.RequestPermissionAction
import chatui.SaveScreenshotAction
import chatui.ScrollButtonEnterOffset
import chatui.ScrollButtonExitOffset
import chatui.ScrollToBottomButton
import chatui.ScrollToSearchedMessageEffect
import chatui.ShareCallback
import chatui.ShareResultAction
import chatui.ShareScreenshotAction
import chatui.StartSharingAction
import chatui.ToggleHideAction
import chatui.WebSocketPermissionResult

import coil.compose.AsyncImage
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.rememberCaptureController

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.ui.components.LoadingPanel
import observer.ChatLifecycleEffect
import app.theme.DialogButtonColor
import app.theme.LineChatBackgroundDark
import app.theme.LineChatBackgroundLight
import app.theme.RefreshIndicatorColor
import app.theme.ScrimColor
import timber.log.Timber
import tutorial.TutorialOverlay
import tutorial.TutorialType

/**
 * Picks the sheet content from the ordinal of the current mode. Ordinal 0 only recolours the
 * system bars to the surface colour. Ordinal 1 draws the tutorial overlay and tints the bars.
 * Ordinal 2 shows the chat-mode screen. Any other ordinal draws nothing. Because it matches on
 * ordinal, reordering ChatMode's constants changes which branch each mode takes. bottomPadding is
 * used as an alpha, and ChatRoute passes the scrim alpha, which lies between 0 and 0.8.
 */
@Composable
fun ChatScreen(
    navController: NavController,
    viewModel: ChatViewModel,
    bottomPadding: Float
) {
    val systemUiController = rememberSystemUiController()

    when (viewModel.uiState.value.mode.ordinal) {
        0 -> systemUiController.setSystemBarsColor(color = MaterialTheme.colors.surface)
        1 -> {
            // Dismissing the tutorial calls showReview(false), the same call the route makes when
            // the sheet collapses.
            TutorialOverlay(TutorialType.CHAT, bottomPadding, { viewModel.showReview(false) })
            // The bars take ScrimColor at the scrim alpha, so they darken together with the
            // tutorial overlay as the sheet moves.
            systemUiController.setSystemBarsColor(color = ScrimColor.copy(alpha = bottomPadding))
        }
        2 -> ChatModeScreen(navController, viewModel)
        else -> {
        }
    }

}

/**
 * Top-level chat route. It creates the state shared by the bottom sheet, the inner scaffold and
 * the message list. It then sets up the lifecycle effect, the two-step review prompt and the
 * push-permission dialog before laying out the sheet, the scaffold and two fading overlays.
 * Remembered state survives recomposition but is recreated when the route leaves composition.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChatRoute(
    navController: NavController,
    uriHandler: UriHandler,
    viewModel: ChatViewModel = hiltViewModel()
) {
    // Passes the host lifecycle and the view model to ChatLifecycleEffect each time the route
    // composes.
    ChatLifecycleEffect(viewModel, LocalLifecycleOwner.current.lifecycle)
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    val listState = rememberLazyListState()
    val focusManager = LocalFocusManager.current
    val interactionSource = remember { MutableInteractionSource() }
    // Controls the push-permission dialog below. Both the dismiss button and an outside dismissal
    // set it back to false. RequestPushPermissionAction also receives it.
    val needRequestPushPermission = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // The review manager is created once and kept across recompositions. reviewInfo starts null
    // and is handed to both review effects.
    val reviewManager = remember { ReviewManagerFactory.create(context) }
    val reviewInfo = remember { mutableStateOf<ReviewInfo?>(null) }
    val uiState = viewModel.uiState

    // Each effect restarts when its key changes: the request effect on a new showChatFlag, the
    // launch effect on a new reviewInfo value.
    LaunchedEffect(uiState.value.showChatFlag, RequestReviewEffect(viewModel, reviewManager, reviewInfo))
    LaunchedEffect(reviewInfo.value, LaunchReviewFlowEffect(reviewInfo, reviewManager, context))
    if (needRequestPushPermission.value) {
        AlertDialog(
            onDismissRequest = { needRequestPushPermission.value = false },
            confirmButton = {
                TextButton(onClick = RequestPushPermissionAction(viewModel, needRequestPushPermission)) {
                    PushPermissionConfirmLabel()
                }
            },
            dismissButton = {
                TextButton(onClick = { needRequestPushPermission.value = false }) {
                    PushPermissionDismissLabel()
                }
            },
            title = { PushPermissionDialogTitle() },
            text = { PushPermissionDialogText() },
        )
    }

    // The sheet calls this before settling on a new value. Collapsed maps to showReview(false) and
    // Expanded to showReview(true). It always returns true, so the sheet accepts every change.
    val openDrawer: (BottomSheetValue) -> Boolean = { isShow ->
        when (isShow) {
            BottomSheetValue.Collapsed -> viewModel.showReview(false)
            BottomSheetValue.Expanded -> viewModel.showReview(true)
        }
        true
    }

    // The sheet starts collapsed, and the peek height below is zero, so none of the sheet shows
    // until it expands.
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(
            initialValue = BottomSheetValue.Collapsed,
            confirmStateChange = openDrawer,
        )
    )
    // the tutorial scrim follows the sheet while it is dragged, capped at 0.8
    val scrimAlpha = (
        if (uiState.value.mode != ChatMode.TUTORIAL) 0f
        else if (bottomSheetScaffoldState.bottomSheetState.progress == 1f) 1f
        else 1f - bottomSheetScaffoldState.bottomSheetState.progress
        ).coerceAtMost(0.8f)

    // The scrim alpha passed to ChatScreen, traced: outside tutorial mode it is 0. In tutorial
    // mode with progress 0.3 it is 0.7. With progress 0.1 it is 0.9, capped to 0.8. With progress
    // exactly 1 it is 1, also capped to 0.8. In tutorial mode the sheet also drops its elevation
    // and uses a transparent background, so the overlay shows through.
    BottomSheetScaffold(
        sheetContent = {
            ChatScreen(
                navController = navController,
                viewModel = viewModel,
                bottomPadding = scrimAlpha,
            )
            // keep the sheet position in line with the view model
            if (viewModel.uiState.value.isSheetExpanded) {
                // The expand effect launches only when the sheet disagrees with isSheetExpanded.
                // Its constant key means it runs once each time this branch enters composition,
                // and it is cancelled if the branch leaves.
                if (bottomSheetScaffoldState.bottomSheetState.isCollapsed) {
                    LaunchedEffect(true, ExpandSheetEffect(bottomSheetScaffoldState))
                }
            } else {
                // Mirror case: collapse when the view model says collapsed but the sheet is still
                // expanded. CollapseSheetEffect also receives the view model.
                if (bottomSheetScaffoldState.bottomSheetState.isExpanded) {
                    LaunchedEffect(true, CollapseSheetEffect(bottomSheetScaffoldState, viewModel))
                }
            }
        },
        modifier = Modifier.fillMaxSize(),
        scaffoldState = bottomSheetScaffoldState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetElevation = if (uiState.value.mode == ChatMode.TUTORIAL) 0.dp else BottomSheetScaffoldDefaults.SheetElevation,
        sheetBackgroundColor = if (uiState.value.mode == ChatMode.TUTORIAL) Color.Transparent else MaterialTheme.colors.onBackground,
        sheetPeekHeight = 0.dp,
    ) {
        // Layers in draw order: first the scaffold with its bars and content, then the floating
        // content, then the overlay. The last two fade in on top when their flags allow.
        Box(modifier = Modifier.fillMaxSize()) {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                scaffoldState = scaffoldState,
                topBar = { ChatTopBar(viewModel, navController) },
                bottomBar = { ChatBottomBar(focusManager, navController, bottomSheetScaffoldState, viewModel, listState) },
            ) { paddingValues ->
                ChatScaffoldContent(
                    paddingValues,
                    interactionSource,
                    viewModel,
                    focusManager,
                    navController,
                    uriHandler,
                    coroutineScope,
                    bottomSheetScaffoldState,
                    listState,
                )
            }
            // Floating content stays hidden for the whole tutorial, and otherwise whenever
            // isFloatingContentHidden is set.
            AnimatedVisibility(
                visible = viewModel.uiState.value.mode != ChatMode.TUTORIAL &&
                    !viewModel.uiState.value.isFloatingContentHidden,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                ChatFloatingContent(viewModel)
            }
            // The overlay depends only on showOverlay, so it can appear in any mode, including the
            // tutorial.
            AnimatedVisibility(
                visible = viewModel.uiState.value.showOverlay,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                ChatOverlayContent(viewModel)
            }
        }
    }
}

/**
 * Full-screen notice. A grey layer at 80% opacity has an empty tap handler that consumes taps, so
 * they do not reach content beneath. It centres a rounded card with a close button above a
 * scrollable column holding the notice title and the caller's message.
 */
@Composable
fun NoticeView(
    messageBuilder: @Composable () -> Unit,
    onCloseButtonClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) { detectTapGestures(onTap = {}) }
            .background(Color.Gray.copy(alpha = 0.8f)),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .padding(16.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(MaterialTheme.colors.primary)
                .padding(start = 16.dp, end = 16.dp)
        ) {
            // The close row gets zIndex 1 so it draws above the column, which shares the same Box
            // and also starts at the top. The title's 48dp top padding leaves room under the
            // button.
            Row(
                modifier = Modifier
                    .zIndex(1f)
                    .fillMaxWidth()
                    .padding(top = 16.dp)
            ) {
                IconButton(
                    onClick = onCloseButtonClick,
                    modifier = Modifier
                        .background(Color.LightGray, CircleShape)
                        .padding(8.dp)
                        .size(24.dp),
                ) {
                    CloseButtonIcon()
                }
            }
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.notice_title),
                    modifier = Modifier.padding(top = 48.dp, bottom = 8.dp),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.h5,
                )
                messageBuilder()
            }
        }
    }
}

/**
 * Shows nothing unless showDialog is true. An outside dismissal and the dismiss button clear the
 * flag. The confirm button only runs onConfirm, so onConfirm has to clear showDialog itself if the
 * dialog should close.
 */
@Composable
fun NoticeDialog(
    showDialog: MutableState<Boolean>,
    onConfirm: () -> Unit,
) {
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = {
                TextButton(
                    onClick = onConfirm,
                    colors = ButtonDefaults.textButtonColors(contentColor = DialogButtonColor),
                ) {
                    NoticeDialogConfirmLabel()
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { showDialog.value = false },
                    colors = ButtonDefaults.textButtonColors(contentColor = DialogButtonColor),
                ) {
                    NoticeDialogDismissLabel()
                }
            },
            title = { NoticeDialogTitle() },
            text = { NoticeDialogText() },
        )
    }
}

/**
 * Unlike NoticeDialog, this always draws, so callers wrap it in their own check of showDialog.
 * Only an outside dismissal clears the flag; closing after either button is left to onConfirm and
 * onDecline.
 */
@Composable
fun ConfirmDialog(
    showDialog: MutableState<Boolean>,
    onConfirm: () -> Unit,
    onDecline: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = { showDialog.value = false },
        confirmButton = {
            TextButton(
                onClick = onConfirm,
                colors = ButtonDefaults.textButtonColors(contentColor = DialogButtonColor),
            ) {
                ConfirmDialogConfirmLabel()
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDecline,
                colors = ButtonDefaults.textButtonColors(contentColor = DialogButtonColor),
            ) {
                ConfirmDialogDeclineLabel()
            }
        },
        title = { ConfirmDialogTitle() },
        text = { ConfirmDialogText() },
    )
}

/**
 * White button with black text, with 4dp padding added after the caller's modifier. visible maps
 * to enabled, so false keeps the button on screen but disabled.
 */
@Composable
fun ChatButton(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    title: String,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier.padding(4.dp),
        enabled = visible,
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White, contentColor = Color.Black),
    ) {
        Text(text = title)
    }
}

/**
 * Main chat body. It sets up permission, share and capture state, then draws three things in
 * order. First, the share prompt bar. Second, the capturable area with the wallpaper and messages.
 * Third, the pull-refresh indicator and scroll-to-bottom button. After these come the image
 * preview, the message dialog and the web-socket recovery request. The capture controller,
 * shareCallback and the captured URI and bitmap states are shared by the save action, the share
 * action and the share result callback.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MainContents(
    navController: NavController,
    uriHandler: UriHandler,
    viewModel: ChatViewModel,
    coroutineScope: CoroutineScope,
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    listState: LazyListState,
) {
    Timber.d("##CHAT start MainContents")
    val context = LocalContext.current
    // Results go to PermissionResultAction. In this function the launcher is handed only to
    // RequestPermissionAction, the confirm action of the permission dialog.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PermissionResultAction(viewModel),
    )
    val showNoticeDialog = remember { mutableStateOf(false) }
    val showConfirmDialog = remember { mutableStateOf(false) }
    if (showNoticeDialog.value) {
        NoticeDialog(showNoticeDialog, NoticeConfirmAction(viewModel, navController))
    }
    if (showConfirmDialog.value) {
        ConfirmDialog(
            showConfirmDialog,
            RequestPermissionAction(permissionLauncher, showConfirmDialog, viewModel),
            DeclinePermissionAction(viewModel, showConfirmDialog),
        )
    }
    // Receives both dialog flags, the list state and the sheet state. The constant key means it
    // does not restart on recomposition, only when MainContents re-enters composition.
    LaunchedEffect(
        true,
        MainContentsStartEffect(coroutineScope, viewModel, listState, showConfirmDialog, showNoticeDialog, bottomSheetScaffoldState),
    )
    val captureController = rememberCaptureController()
    // The indicator's refreshing flag comes from isRefreshing, and pulling calls
    // RefreshMessagesAction.
    val pullRefreshState = rememberPullRefreshState(viewModel.uiState.value.isRefreshing, RefreshMessagesAction(viewModel))
    val isScrollButtonHidden = remember { mutableStateOf(false) }
    val capturedImageUri = remember { mutableStateOf<Uri?>(null) }
    val capturedBitmap = remember { mutableStateOf<Bitmap?>(null) }
    // shareCallback is remembered around the captured-bitmap state, so the share result action and
    // ShareScreenshotAction work with one instance.
    val shareCallback = remember { ShareCallback(capturedBitmap) }
    val shareLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ShareResultAction(viewModel, context, shareCallback, capturedImageUri, capturedBitmap),
    )
    val uiState = viewModel.uiState
    // The prompt shows while sharing. Otherwise it shows only when all of these hold:
    // remainingShareDays is set and at most 0, the prompt was not dismissed, the profile marks a
    // reward candidate, and sharing is enabled. For example, remainingShareDays 0 with the rest
    // true shows it. remainingShareDays 3 or null hides it unless isSharing is true.
    val showSharePrompt = uiState.value.isSharing ||
        (uiState.value.remainingShareDays != null &&
            uiState.value.remainingShareDays!! <= 0 &&
            !uiState.value.isSharePromptDismissed &&
            uiState.value.chatProfile?.isRewardCandidateUser == true &&
            uiState.value.isShareEnabled)
    // The LINE theme follows the system dark setting, and OLD uses the primary colour. This is an
    // exhaustive when over ChatTheme, so a new constant will not compile until it gets a branch
    // here.
    val backgroundColor = when (uiState.value.chatTheme) {
        ChatTheme.LINE -> if (isSystemInDarkTheme()) LineChatBackgroundDark else LineChatBackgroundLight
        ChatTheme.OLD -> MaterialTheme.colors.primary
    }
    // Any selected message opens its menu dialog. Dismissing it goes through
    // DismissMessageMenuAction.
    uiState.value.selectedMessage?.let { message ->
        AlertDialog(
            onDismissRequest = DismissMessageMenuAction(viewModel),
            confirmButton = { MessageMenuConfirmButton(message, viewModel, navController) },
            dismissButton = { MessageMenuDismissButton(viewModel) },
            title = { MessageMenuTitle(message, viewModel) },
            text = { MessageMenuText(message, viewModel) },
        )
    }

    Box(modifier = Modifier.fillMaxSize()) {
        if (showSharePrompt) {
            // Prompt bar in 80% black, drawn at the top of the Box with zIndex 1 so it lies over
            // the capturable area.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Black.copy(alpha = 0.8f))
                    .zIndex(1f)
            ) {
                Icon(
                    painter = painterResource(R.drawable.baseline_close_24),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(8.dp)
                        .clickable(onClick = CloseSharePromptAction(viewModel)),
                    tint = Color.White,
                )
                // While sharing, the bar shows a hide or unhide button and a save button. When
                // sharing is enabled it also shows a proceed button. Each button has weight 1, so
                // they split the row evenly.
                if (uiState.value.isSharing) {
                    val isHidden = uiState.value.isHidden
                    ChatButton(
                        modifier = Modifier.weight(1f),
                        title = if (isHidden) {
                            stringResource(R.string.chat_share_prompt_unhide_button_title)
                        } else {
                            stringResource(R.string.chat_share_prompt_hide_button_title)
                        },
                        onClick = ToggleHideAction(viewModel, isHidden),
                    )
                    ChatButton(
                        modifier = Modifier.weight(1f),
                        title = stringResource(R.string.chat_share_prompt_save_button_title),
                        onClick = SaveScreenshotAction(coroutineScope, captureController, context, bottomSheetScaffoldState),
                    )
                    if (uiState.value.isShareEnabled) {
                        // Proceed stays disabled until sharingScreenshotMetadata exists.
                        ChatButton(
                            modifier = Modifier.weight(1f),
                            visible = uiState.value.sharingScreenshotMetadata != null,
                            title = stringResource(R.string.chat_share_prompt_proceed_button_title),
                            onClick = ShareScreenshotAction(
                                coroutineScope,
                                captureController,
                                context,
                                shareCallback,
                                shareLauncher,
                                capturedImageUri,
                                viewModel,
                            ),
                        )
                    }
                } else {
                    // Before sharing starts, the bar shows the reward text and the start button.
                    Column(
                        modifier = Modifier
                            .padding(8.dp)
                            .weight(1f),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // With no profile or no reward point, the title shows 0.
                        val rewardPoint = uiState.value.chatProfile?.rewardPoint ?: 0
                        Text(
                            text = stringResource(R.string.chat_share_prompt_title, rewardPoint),
                            color = Color.White,
                            fontSize = 14.sp,
                        )
                        val rewardIntervalInDays = uiState.value.chatProfile?.rewardIntervalInDays
                        // The interval note appears only when the profile gives an interval.
                        // shareIntervalText picks its wording.
                        if (rewardIntervalInDays != null) {
                            Spacer(modifier = Modifier.height(4.dp))
                            Text(
                                text = stringResource(R.string.chat_share_prompt_note, shareIntervalText(rewardIntervalInDays)),
                                color = Color.White,
                                fontSize = 11.sp,
                            )
                        }
                    }
                    ChatButton(
                        title = stringResource(R.string.chat_share_prompt_start_button_title),
                        onClick = StartSharingAction(viewModel),
                    )
                }
            }
        }
        // Only this Box is captured. The prompt bar, refresh indicator and scroll button stay out
        // of screenshots. The wallpaper, the messages and the sharing footer are included.
        Box(modifier = Modifier.capturable(captureController)) {
            Box(
                modifier = Modifier.background(backgroundColor),
                contentAlignment = Alignment.BottomStart,
            ) {
                // The wallpaper is drawn first, cropped to fill the area. With no profile, null is
                // passed as the image model.
                AsyncImage(
                    model = uiState.value.chatProfile?.wallpaperUrl,
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
                // Search results replace the normal list only while isSearching is true and the
                // searcher holds a non-null list. Otherwise uiState.messages is shown. The size of
                // whichever list is chosen keys the two effects below.
                val messages = viewModel.messageSearcher.messages.value?.takeIf { uiState.value.isSearching } ?: uiState.value.messages
                Timber.d("##CHAT start MainContents")
                LazyColumn(
                    state = listState,
                    content = ChatMessageItems(viewModel, messages, navController, uriHandler, context),
                )
                // Both effects restart when the list state, the message count or scrollKey
                // changes. A new message or a new scrollKey therefore re-runs both the scroll to
                // the latest message and the position tracking that sets isScrollButtonHidden.
                LaunchedEffect(listState, messages.size, uiState.value.scrollKey) { ScrollToLatestEffect(viewModel, listState).run() }
                LaunchedEffect(
                    listState,
                    messages.size,
                    uiState.value.scrollKey,
                    TrackScrollPositionEffect(listState, messages, viewModel, isScrollButtonHidden),
                )
                // Footer drawn inside the captured area while sharing. The screenshot id sits at
                // the start in 6sp text on a half-transparent primary background, and an image
                // sits at the end.
                if (uiState.value.isSharing) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        val screenshotId = uiState.value.sharingScreenshotMetadata?.screenshotId?.value ?: ""
                        Text(
                            text = screenshotId,
                            modifier = Modifier
                                .background(MaterialTheme.colors.primary.copy(alpha = 0.5f))
                                .padding(1.dp),
                            fontSize = 6.sp,
                        )
                        Image(
                            painter = painterResource(2131230943),
                            contentDescription = null,
                            modifier = Modifier
                                .width(96.dp)
                                .padding(horizontal = 8.dp),
                        )
                    }
                }
            }
        }
        // The indicator sits at the top centre, outside the captured area.
        PullRefreshIndicator(
            refreshing = uiState.value.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = RefreshIndicatorColor,
        )
        // While searchedMessage is set, ScrollToSearchedMessageEffect is launched in the coroutine
        // scope passed from ChatRoute. The launch happens during composition, not inside a
        // LaunchedEffect.
        val searchedMessage = uiState.value.searchedMessage
        if (searchedMessage != null) {
            coroutineScope.launch(block = ScrollToSearchedMessageEffect(viewModel, searchedMessage, listState))
        }
        // The scroll button shows when position tracking has not hidden it and uiState.messages is
        // non-empty. It checks uiState.messages even while search results are displayed.
        AnimatedVisibility(
            visible = !isScrollButtonHidden.value && uiState.value.messages.isNotEmpty(),
            enter = fadeIn(initialAlpha = 0.4f) + slideInVertically(initialOffsetY = ScrollButtonEnterOffset),
            exit = slideOutVertically(targetOffsetY = ScrollButtonExitOffset) + fadeOut(),
        ) {
            ScrollToBottomButton(viewModel, listState, coroutineScope)
        }
    }
    // The image preview sits outside the inner Box and fades in whenever previewImage is set.
    AnimatedVisibility(
        visible = uiState.value.previewImage != null,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        ImagePreviewContent(viewModel)
    }
    uiState.value.selectedMessage?.let { message ->
        AlertDialog(
            onDismissRequest = DismissMessageDialogAction(viewModel),
            confirmButton = { MessageDialogConfirmButton(message, viewModel, navController) },
            dismissButton = { MessageDialogDismissButton(viewModel) },
            title = { MessageDialogTitle(message, viewModel) },
            text = { MessageDialogText(message, viewModel) },
        )
    }
    // Permission results from this launcher go to WebSocketPermissionResult.
    val webSocketPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
        WebSocketPermissionResult,
    )
    // Runs once each time needsWebSocketRecovery becomes true and this branch enters composition.
    // If launching the request throws, the exception is logged, recorded in Crashlytics and
    // reported through onWebSocketRecoveryFailed.
    if (uiState.value.needsWebSocketRecovery) LaunchedEffect(true) {
        try {
            Timber.e("webSocketRecovery start")
            webSocketPermissionLauncher.launch("android.permission.CAMERA")
        } catch (e: Exception) {
            Timber.e("webSocketRecovery failure. ##event")
            FirebaseCrashlytics.getInstance().recordException(e)
            viewModel.onWebSocketRecoveryFailed()
        }
    }
}

/**
 * Chat list with its own list state. An empty list shows a centred no-chats text; otherwise the
 * list items are shown. The loading panel is drawn over either while isLoading is set. isScrolled
 * is a derived state, so it is recomputed only when the values read inside IsScrolledCalculation
 * change.
 */
@Composable
fun ChatList(viewModel: ChatViewModel, list: List<*>) {
    val listState = rememberLazyListState()
    val isScrolled = remember { derivedStateOf(IsScrolledCalculation(listState)) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.surface.copy(alpha = 1.0f))
    ) {
        if (list.isEmpty()) {
            Text(
                text = stringResource(R.string.No_Chats),
                modifier = Modifier.align(Alignment.Center),
            )
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                content = ChatListItems(list, viewModel, isScrolled),
            )
        }
        if (viewModel.uiState.value.isLoading) {
            LoadingPanel()
        }
    }
}

/**
 * Writes the bitmap as a JPEG at quality 100 into the external cache directory. It returns a
 * content URI from the FileProvider whose authority is the package name plus ".provider", or null
 * if the write throws IOException. The name follows the pattern yyyyMMdd_HHmmss with second
 * resolution, so two saves in the same second get the same name and the later one overwrites the
 * file.
 */
fun saveBitmapToCache(context: Context, bitmap: Bitmap): Uri? {
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    val fileName = "snapmate_$timeStamp.jpg"
    val file = File(context.externalCacheDir, fileName)
    try {
        val stream = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        stream.flush()
        stream.close()
    } catch (e: IOException) {
        e.printStackTrace()
        return null
    }
    // Reached only after a successful write. getUriForFile throws IllegalArgumentException if the
    // provider's configured paths do not cover this directory.
    return FileProvider.getUriForFile(context, context.packageName + ".provider", file)
}

/**
 * Inserts a JPEG entry into the shared image collection and writes the bitmap into it. On API 29
 * and later, the entry is marked pending while the bytes are written and cleared afterwards, so
 * other apps do not see a partial image. Earlier versions skip the pending flag. If insert returns
 * null, nothing is written. If the output stream is null, the update still runs. IOException from
 * the write reaches the caller.
 */
@Throws(IOException::class)
fun saveBitmapToGallery(context: Context, bitmap: Bitmap) {
    val contentResolver = context.contentResolver
    val sdkInt = Build.VERSION.SDK_INT
    val collection = if (sdkInt >= 29) {
        // "external_primary" is the volume name that MediaStore.VOLUME_EXTERNAL_PRIMARY holds.
        MediaStore.Images.Media.getContentUri("external_primary")
    } else {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }
    val values = ContentValues()
    // The raw keys are the values of MediaStore.MediaColumns.MIME_TYPE and IS_PENDING.
    values.put("mime_type", "image/jpeg")
    if (sdkInt >= 29) {
        values.put("is_pending", 1)
    }
    val uri = contentResolver.insert(collection, values)
    if (uri != null) {
        contentResolver.openOutputStream(uri)?.use { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.flush()
        }
        // values is cleared so the update carries only is_pending = 0 on API 29 and later; below
        // that it carries an empty set.
        values.clear()
        if (sdkInt >= 29) {
            values.put("is_pending", 0)
        }
        contentResolver.update(uri, values, null, null)
    }
}

/**
 * Chooses the wording for a share interval. 1 gives the a-day string and 7 the a-week string.
 * Other multiples of 7 give the every-N-weeks string with days / 7, and anything else gives the
 * every-N-days string with days. For example, 14 gives weeks with 2, and 10 gives days with 10.
 * The 7 check comes first, so 7 never reaches the weeks form. 0 counts as a multiple of 7 and
 * gives weeks with 0.
 */
@Composable
fun shareIntervalText(days: Int): String = when {
    days == 1 -> stringResource(R.string.chat_share_prompt_interval_a_day)
    days == 7 -> stringResource(R.string.chat_share_prompt_interval_a_week)
    days % 7 == 0 -> stringResource(R.string.chat_share_prompt_interval_every_weeks, days / 7)
    else -> stringResource(R.string.chat_share_prompt_interval_every_days, days)
}
