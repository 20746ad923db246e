package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.chat.ui.OnMessageClickAction
import app.chat.ui.ToggleChatFlagAction
import app.theme.AppColors
import chatui.StartSharingAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

// ChatRoute と MainContents が呼ぶ部品 (下のバー、本文、浮かぶ表示、一覧の行、起動時の処理)。

/** キーボードの開閉 (ChatScreen が見張る)。 */
enum class KeyboardState {
    Opened, Closed
}

/** 表示モードの画面 (壁紙): ChangeWallpaperScreen。 */
@Composable
fun ChatModeScreen(navController: NavController, viewModel: ChatViewModel) {
    ChangeWallpaperScreen(navController, viewModel)
}

/** 壁紙の画像をタップした: ギャラリーを開く。 */
class OpenGalleryAction(private val galleryLauncher: ManagedActivityResultLauncher<String, Uri?>) : () -> Unit {
    override fun invoke() {
        // The MIME filter offers only images.
        galleryLauncher.launch("image/*")
    }
}

/** 壁紙の画面を閉じる: 選んだ画像を捨てて表示モードを終える。 */
class ResetSearchAction(private val viewModel: ChatViewModel) : () -> Unit {
    override fun invoke() {
        // The pick is dropped before leaving the mode.
        viewModel.updatePhotoUri(null)
        viewModel.showMode(false, ChatViewModel.ChatMode.WALL_PAPER)
    }
}

/** 壁紙を削除する: 空の画像を選ぶ (保存すると PUT chats/{chat_uuid} が壁紙を消す)。 */
class DeleteWallpaperAction(private val viewModel: ChatViewModel) : () -> Unit {
    override fun invoke() {
        // Uri.EMPTY rather than null, because null is what ResetSearchAction uses to drop a pick.
        viewModel.updatePhotoUri(Uri.EMPTY)
    }
}

/** アイコンと文字のボタン。 */
@Composable
fun IconTextButton(modifier: Modifier, text: String, onClick: () -> Unit, color: Color, icon: ImageVector) {
    TextButton(onClick = onClick, modifier = modifier) {
        Icon(imageVector = icon, contentDescription = null, tint = color)
        Text(text = text, color = color, modifier = Modifier.padding(start = 4.dp))
    }
}

/** プッシュ通知の許可ダイアログで許可を選んだ: 閉じる。 */
class RequestPushPermissionAction(
    private val viewModel: ChatViewModel,
    private val needRequestPushPermission: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        needRequestPushPermission.value = false
    }
}

/** ViewModel に合わせてシートを開く。 */
@OptIn(ExperimentalMaterialApi::class)
fun ExpandSheetEffect(state: BottomSheetScaffoldState): suspend CoroutineScope.() -> Unit = {
    state.bottomSheetState.expand()
}

/** ViewModel に合わせてシートを閉じる (チュートリアルならそれを終える)。 */
fun CollapseSheetEffect(state: BottomSheetScaffoldState, viewModel: ChatViewModel): suspend CoroutineScope.() -> Unit = {
    TutorialCompletionUpdate(state, viewModel)
}

/** 下のバー: 入力欄 (編集中は編集の入力)。 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChatBottomBar(
    focusManager: FocusManager,
    navController: NavController,
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    viewModel: ChatViewModel,
    listState: LazyListState,
) {
    ChatScreen(
        focusManager,
        navController,
        bottomSheetScaffoldState,
        viewModel,
        true,
        listState,
        StartSharingAction(viewModel),
    )
}

/** 本文: 余白の中にメッセージ一覧。タップで入力のフォーカスを外す。 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChatScaffoldContent(
    paddingValues: PaddingValues,
    interactionSource: MutableInteractionSource,
    viewModel: ChatViewModel,
    focusManager: FocusManager,
    navController: NavController,
    uriHandler: UriHandler,
    coroutineScope: CoroutineScope,
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    listState: LazyListState,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .clickable(interactionSource = interactionSource, indication = null) {
                // The focus flag is cleared before the focus itself.
                viewModel.setMessageFocused(false)
                focusManager.clearFocus()
            },
    ) {
        MainContents(navController, uriHandler, viewModel, coroutineScope, bottomSheetScaffoldState, listState)
    }
}

/** 浮かぶ表示: 音声メッセージのポイントについてのお知らせ。 */
@Composable
fun AnimatedVisibilityScope.ChatFloatingContent(viewModel: ChatViewModel) {
    // The notice shows only while the flag is set, and the close button clears it.
    if (viewModel.uiState.value.isNoticeVisible) {
        NoticeView(
            messageBuilder = {
                Text(
                    text = stringResource(R.string.notice_about_consuming_point_to_play_voice_message),
                    modifier = Modifier.padding(bottom = 16.dp),
                )
            },
            onCloseButtonClick = { viewModel.setNoticeVisible(false) },
        )
    }
}

/** 画面を覆う暗い幕。タップで閉じる。 */
@Composable
fun AnimatedVisibilityScope.ChatOverlayContent(viewModel: ChatViewModel) {
    // Half-transparent, and a tap anywhere on it closes it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.overlayColor.copy(alpha = 0.5f))
            .clickable { viewModel.updateUiState { copy(showOverlay = false) } },
    )
}

/** メッセージ一覧の行。長押しでメニュー、タップで画像を ViewerActivity で開くかボイスを再生する (OnMessageClickAction)、再生中の行の印で連続再生を切り替える。 */
fun ChatMessageItems(
    viewModel: ChatViewModel,
    messages: List<MessageModel>,
    navController: NavController,
    uriHandler: UriHandler,
    context: Context,
): LazyListScope.() -> Unit = {
    itemsIndexed(messages) { index, message ->
        val previous = messages.getOrNull(index - 1)
        // A row is grouped with the one above when both have the same sender id, so the first row
        // never is. The last three flags are always false here.
        ChatMessageItem(
            Modifier.fillMaxWidth(),
            message,
            viewModel,
            navController,
            uriHandler,
            { ToggleChatFlagAction(viewModel).invoke() }, // 行の印は連続再生の切り替え (MessageItemContent と同じ)
            { OnMessageClickAction(message, context, viewModel).invoke() },
            { viewModel.setSelectedMessage(message) },
            previous != null && previous.sender.id == message.sender.id,
            false,
            false,
            false,
        )
    }
}

/** 最後の行が見えている間は「最新へ」ボタンを隠す。 */
fun TrackScrollPositionEffect(
    listState: LazyListState,
    messages: List<MessageModel>,
    viewModel: ChatViewModel,
    isScrollButtonHidden: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
        .collect { lastVisible -> isScrollButtonHidden.value = lastVisible >= messages.size - 1 }
}

/** 画面を開いた時から ViewModel の知らせ (エラーの文、スクロール) を受ける。 */
@OptIn(ExperimentalMaterialApi::class)
fun MainContentsStartEffect(
    coroutineScope: CoroutineScope,
    viewModel: ChatViewModel,
    listState: LazyListState,
    showConfirmDialog: MutableState<Boolean>,
    showNoticeDialog: MutableState<Boolean>,
    bottomSheetScaffoldState: BottomSheetScaffoldState,
): suspend CoroutineScope.() -> Unit = {
    // プッシュ通知の許可をまだ聞いていなければ確認ダイアログを出す
    launch {
        // Waits for the first non-null push state and asks at most once, ignoring later changes.
        val pushState = snapshotFlow { viewModel.uiState.value.pushNotificationState }.filterNotNull().first()
        if (!pushState.hasRequested) showConfirmDialog.value = true
    }
    viewModel.sideEffects.collect { event ->
        when (event) {
            is ChatViewModel.ChatEvent.ChatSideEffect ->
                Toast.makeText(viewModel.context(), event.message, Toast.LENGTH_LONG).show()
            is ChatViewModel.ChatEvent.ScrollToPosition ->
                if (event.animated) listState.animateScrollToItem(event.position)
                else listState.scrollToItem(event.position)
        }
    }
}

/** 共有のお誘いを閉じる。 */
class CloseSharePromptAction(private val viewModel: ChatViewModel) : () -> Unit {
    override fun invoke() {
        // Sets the dismissed flag as well as closing the prompt.
        viewModel.updateUiState { copy(isSharing = false, isSharePromptDismissed = true) }
    }
}
