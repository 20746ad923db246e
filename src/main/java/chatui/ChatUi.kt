package chatui

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.ReportCategory
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import ai.gartetra.gartetra.feature.presentation.feature.chat.ShareScreenshotCoroutine
import app.chat.ui.ChooserResultReceiver
import app.chat.ui.PushPermissionHandler
import app.chat.ui.ScreenshotResultHandler
import android.content.ComponentName
import androidx.compose.runtime.mutableStateOf
import ai.gartetra.gartetra.feature.presentation.feature.chat.saveBitmapToGallery
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.theme.AppColors
import app.theme.DialogButtonColor
import coil.compose.AsyncImage
import dev.shreyaspatil.capturable.controller.CaptureController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.AppLog

// チャット画面 (ChatRoute / MainContents) の小さな部品: ダイアログの文言、ボタン、操作。

// ---- プッシュ通知の許可ダイアログ ----

@Composable
fun PushPermissionConfirmLabel() {
    Text(text = stringResource(R.string.push_notification_permission_button_positive))
}

@Composable
fun PushPermissionDismissLabel() {
    Text(text = stringResource(R.string.push_notification_permission_button_negative))
}

@Composable
fun PushPermissionDialogTitle() {
    Text(text = stringResource(R.string.push_notification_permission_title))
}

@Composable
fun PushPermissionDialogText() {
    Text(text = stringResource(R.string.push_notification_permission_text))
}

// ---- お知らせ (NoticeView / NoticeDialog) ----

@Composable
fun CloseButtonIcon() {
    Icon(imageVector = Icons.Filled.Close, contentDescription = stringResource(R.string.Close))
}

@Composable
fun NoticeDialogConfirmLabel() {
    Text(text = stringResource(R.string.OK))
}

@Composable
fun NoticeDialogDismissLabel() {
    Text(text = stringResource(R.string.Cancel))
}

@Composable
fun NoticeDialogTitle() {
    Text(text = stringResource(R.string.notice_title))
}

@Composable
fun NoticeDialogText() {
    Text(text = stringResource(R.string.notice_about_consuming_point_to_play_voice_message))
}

/** お知らせを確かめた: 閉じる。 */
class NoticeConfirmAction(private val viewModel: ChatViewModel, private val navController: NavController) : () -> Unit {
    override fun invoke() {
        viewModel.setNoticeVisible(false)
    }
}

// ---- 許可の確認ダイアログ (ConfirmDialog) ----

@Composable
fun ConfirmDialogConfirmLabel() {
    Text(text = stringResource(R.string.confirm_dialog_action))
}

@Composable
fun ConfirmDialogDeclineLabel() {
    Text(text = stringResource(R.string.confirm_dialog_cancel))
}

@Composable
fun ConfirmDialogTitle() {
    Text(text = stringResource(R.string.confirm_dialog_title))
}

@Composable
fun ConfirmDialogText() {
    Text(text = stringResource(R.string.confirm_dialog_message))
}

/** 確認ダイアログで許可を選んだ: 閉じて許可を求める。 */
class RequestPermissionAction(
    private val launcher: ManagedActivityResultLauncher<String, Boolean>,
    private val showDialog: MutableState<Boolean>,
    private val viewModel: ChatViewModel,
) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
        launcher.launch("android.permission.POST_NOTIFICATIONS")
    }
}

/** 確認ダイアログで断った: 閉じて、断ったことを残す (もう聞かない)。 */
class DeclinePermissionAction(private val viewModel: ChatViewModel, private val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
        viewModel.createTokenFirebase(false)
    }
}

/** 許可を求めた結果: PushPermissionHandler が答えを残す。 */
class PermissionResultAction(private val viewModel: ChatViewModel) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        PushPermissionHandler(viewModel)(isGranted)
    }
}

/** WebSocket を立て直す時の許可の結果。 */
object WebSocketPermissionResult : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        AppLog.d("webSocketRecovery isGranted = $isGranted")
    }
}

// ---- メッセージの削除・通報ダイアログ (自分のメッセージは削除、他は通報) ----

@Composable
fun MessageMenuTitle(message: MessageModel, viewModel: ChatViewModel) {
    Text(
        text = if (viewModel.isOwnMessage(message)) stringResource(R.string.Delete_this_message)
        else stringResource(R.string.report_this_message)
    )
}

@Composable
fun MessageMenuText(message: MessageModel, viewModel: ChatViewModel) {
    Text(
        text = if (viewModel.isOwnMessage(message)) stringResource(R.string.Are_you_sure_you_want_to_delete)
        else stringResource(R.string.Are_you_sure_you_want_to_report) + (message.text ?: "")
    )
}

@Composable
fun MessageMenuConfirmButton(message: MessageModel, viewModel: ChatViewModel, navController: NavController) {
    if (viewModel.isOwnMessage(message)) {
        TextButton(onClick = { viewModel.deleteMessage() }) {
            Text(text = stringResource(R.string.Delete), color = Color.Red)
        }
    } else {
        TextButton(onClick = {
            viewModel.setSelectedMessage(null)
            navController.navigate("report/${ReportCategory.messages}/${message.id}")
        }) {
            Text(text = stringResource(R.string.Report), color = DialogButtonColor)
        }
    }
}

@Composable
fun MessageMenuDismissButton(viewModel: ChatViewModel) {
    TextButton(onClick = { viewModel.setSelectedMessage(null) }) {
        Text(text = stringResource(R.string.Cancel), color = DialogButtonColor)
    }
}

@Composable
fun MessageDialogTitle(message: MessageModel, viewModel: ChatViewModel) = MessageMenuTitle(message, viewModel)

@Composable
fun MessageDialogText(message: MessageModel, viewModel: ChatViewModel) = MessageMenuText(message, viewModel)

@Composable
fun MessageDialogConfirmButton(message: MessageModel, viewModel: ChatViewModel, navController: NavController) =
    MessageMenuConfirmButton(message, viewModel, navController)

@Composable
fun MessageDialogDismissButton(viewModel: ChatViewModel) = MessageMenuDismissButton(viewModel)

class DismissMessageMenuAction(private val viewModel: ChatViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setSelectedMessage(null)
    }
}

class DismissMessageDialogAction(private val viewModel: ChatViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setSelectedMessage(null)
    }
}

// ---- 一覧とスクロール ----

/** 引いて更新: 過去のメッセージを読み直す。 */
class RefreshMessagesAction(private val viewModel: ChatViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.fetchMessages(true)
    }
}

/** 一覧が先頭から動いたか。 */
class IsScrolledCalculation(private val listState: LazyListState) : () -> Boolean {
    override fun invoke(): Boolean = listState.firstVisibleItemIndex > 0
}

/** ChatList の行 (一覧の各項目を文で)。 */
fun ChatListItems(list: List<*>, viewModel: ChatViewModel, isScrolled: State<Boolean>): LazyListScope.() -> Unit = {
    items(list) { item -> Text(text = item.toString(), modifier = Modifier.padding(8.dp)) }
}

/** 最新へのボタンは下から出入りする。 */
val ScrollButtonEnterOffset: (Int) -> Int = { fullHeight -> fullHeight }
val ScrollButtonExitOffset: (Int) -> Int = { fullHeight -> fullHeight }

/** 最新のメッセージへ戻るボタン (右下)。 */
@Composable
fun ScrollToBottomButton(viewModel: ChatViewModel, listState: LazyListState, coroutineScope: CoroutineScope) {
    Box(modifier = Modifier.fillMaxSize()) {
        FloatingActionButton(
            onClick = { coroutineScope.launch { listState.animateScrollToItem(viewModel.uiState.value.messages.size) } },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(12.dp)
                .size(32.dp),
            backgroundColor = AppColors.scrollButtonColor.copy(alpha = 0.6f),
        ) {
            Icon(imageVector = Icons.Filled.KeyboardArrowDown, contentDescription = null, tint = Color.White)
        }
    }
}

/** 検索で選んだメッセージまでスクロールする。 */
fun ScrollToSearchedMessageEffect(
    viewModel: ChatViewModel,
    searchedMessage: MessageModel,
    listState: LazyListState,
): suspend CoroutineScope.() -> Unit = {
    val index = viewModel.uiState.value.messages.indexOfFirst { it.id == searchedMessage.id }
    if (index >= 0) listState.animateScrollToItem(index)
    viewModel.updateUiState { copy(searchedMessage = null) }
}

/** 画像の拡大表示。タップで閉じる。 */
@Composable
fun AnimatedVisibilityScope.ImagePreviewContent(viewModel: ChatViewModel) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .clickable { viewModel.updateUiState { copy(previewImage = null) } },
    ) {
        AsyncImage(
            model = viewModel.uiState.value.previewImage,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
        )
    }
}

// ---- スクリーンショットの共有 ----

/** 共有に使う撮った画像と、共有先に選ばれたアプリを受ける ChooserResultReceiver を持つ。 */
class ShareCallback(val capturedBitmap: MutableState<Bitmap?>) {
    val chosenComponent: MutableState<ComponentName?> = mutableStateOf(null)
    val receiver = ChooserResultReceiver(chosenComponent)
}

/** 共有を始める (スクリーンショット用の表示にし、スクリーンショットの ID を取ってくる)。 */
class StartSharingAction(private val viewModel: ChatViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.startSharing()
    }
}

/** 共有の間だけチャットを隠す / 戻す。 */
class ToggleHideAction(private val viewModel: ChatViewModel, private val isHidden: Boolean) : () -> Unit {
    override fun invoke() {
        viewModel.updateUiState { copy(chatProfile = chatProfile?.copy(isHidden = !isHidden)) }
    }
}

/** 画面を撮って端末のギャラリーに残す。 */
@OptIn(ExperimentalMaterialApi::class)
class SaveScreenshotAction(
    private val coroutineScope: CoroutineScope,
    private val captureController: CaptureController,
    private val context: Context,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            try {
                val bitmap = captureController.captureAsync().await().asAndroidBitmap()
                saveBitmapToGallery(context, bitmap)
            } catch (e: Exception) {
                AppLog.error(e)
            }
        }
    }
}

/** 画面を撮って共有の選択画面を開く (ShareScreenshotCoroutine)。 */
class ShareScreenshotAction(
    private val coroutineScope: CoroutineScope,
    private val captureController: CaptureController,
    private val context: Context,
    private val shareCallback: ShareCallback,
    private val shareLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val capturedImageUri: MutableState<Uri?>,
    private val viewModel: ChatViewModel,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            ShareScreenshotCoroutine(captureController, context, shareCallback.receiver, shareLauncher, capturedImageUri, viewModel)
                .invoke(this)
        }
    }
}

/** 共有を終えた (ScreenshotResultHandler): X に共有したなら画像をサーバーに送り、撮った画像を手放して共有の表示を閉じる。 */
class ShareResultAction(
    private val viewModel: ChatViewModel,
    private val context: Context,
    private val shareCallback: ShareCallback,
    private val capturedImageUri: MutableState<Uri?>,
    private val capturedBitmap: MutableState<Bitmap?>,
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        ScreenshotResultHandler(viewModel, context, shareCallback.receiver, capturedImageUri, shareCallback.chosenComponent)
            .invoke(result)
        capturedBitmap.value = null
        viewModel.updateUiState { copy(isSharing = false) }
    }
}
