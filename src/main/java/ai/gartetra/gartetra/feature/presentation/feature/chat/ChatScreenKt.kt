/*
 * Builds the input area at the bottom of a chat screen with Compose. ChatScreen tracks whether the
 * keyboard is showing, registers four activity-result launchers and a back handler, and then shows
 * either the normal input bar or the message-edit input, depending on whether uiState holds an
 * editMessage. Images always end in viewModel.onImageSelected: the camera result goes through a
 * crop step, and the gallery picker result goes through a second crop launcher. The composables
 * share their state through ChatViewModel (uiState flags, inputText, editingText and photos).
 * PhotoGrid, PhotoItem and PhotoPreview list the view model's photos inside the edit panel and ask
 * before deleting one.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.Photo
import ai.gartetra.gartetra.domain.model.chat.MessageType
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.ViewTreeObserver
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Headphones
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavController
import app.chat.input.chatInputBar
import coil.compose.AsyncImage
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.linkify.HintTextField
import imageedit.ImageEditContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.AppLog
import scroll.canScrollToLatest
import app.theme.DialogButtonColor
import app.theme.ProgressIndicatorColor

/**
 * Holds the launchers, keyboard tracking and back handling that both input variants rely on. It
 * passes each variant only the pieces it uses: the camera flow goes only to ChatInputBar, while
 * the gallery picker goes to both.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
fun ChatScreen(
    focusManager: FocusManager,
    navController: NavController,
    bottomScaffoldState: BottomSheetScaffoldState,
    viewModel: ChatViewModel,
    showBottomBar: Boolean,
    scrollState: LazyListState,
    onShareButtonClick:()->Unit,
) {

    AppLog.log("#B#2:  chat bottomBarstart")

    // Remembered so the same instance survives recomposition; it is handed only to
    // MessageEditInput.
    val interactionSource = remember { MutableInteractionSource() }

    // キーボードの状態を確認するための変数
    val isKeyboardOpen: MutableState<KeyboardState> = remember {
        // Starts as Closed and is corrected by the first layout pass that the listener below
        // observes.
        mutableStateOf(KeyboardState.Closed)
    }

    val view = LocalView.current

    // キーボードの表示状態を監視し、画面が閉じる時にリスナーを解除する
    DisposableEffect(view) {
        // Runs on every global layout pass and reads IME visibility from the root window insets.
        // When the insets are null, for example before the view is attached, the comparison with
        // true fails and the state becomes Closed.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val isImeVisible = ViewCompat.getRootWindowInsets(view)
                ?.isVisible(WindowInsetsCompat.Type.ime()) == true
            isKeyboardOpen.value = if (isImeVisible) KeyboardState.Opened else KeyboardState.Closed
        }
        // The effect is keyed on view, so if LocalView changes, the old listener is removed in
        // onDispose before a new one is added, and no listener is left on a stale tree.
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
    val context = LocalContext.current

    // カメラで撮影した写真のuri
    val photoUri = remember { mutableStateOf<Uri?>(null) }

// カメラで撮影した画像をトリミングするためのlauncher
    val cropActivityLauncher = rememberLauncherForActivityResult(contract = CropImageContract()) { result ->
        if (result.isSuccessful) {
            //トリミングに成功した場合
            viewModel.onImageSelected(result.uriContent)
        } else {
            //トリミングに失敗したかキャンセルした場合
            if (result.error != null) {
                // The cropper's error is recorded before falling back, so failed crops stay
                // visible in Crashlytics while the user still gets an image.
                FirebaseCrashlytics.getInstance().recordException(result.error!!)
            }
            // On a failed or cancelled crop, the uncropped camera photo stored in photoUri is
            // selected instead, so backing out of the cropper still sends the photo that was
            // taken.
            viewModel.onImageSelected(photoUri.value)
        }
    }

// カメラで写真を撮影して、それを編集するためのlauncher
    val cameraLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.TakePicture(), onResult = { success ->
            if (success && photoUri.value != null) {
                // 画像のトリミング開始
                cropActivityLauncher.launch(
                    CropImageContractOptions(
                        uri = photoUri.value,
                        cropImageOptions = CropImageOptions()
                    )
                )
            }
        })

// ギャラリーから選択した画像をトリミングするためのlauncher
    val galleryCropLauncher = rememberLauncherForActivityResult(contract = CropImageContract()) { result ->
        if (result.isSuccessful) {
            //トリミングに成功した場合
            viewModel.onImageSelected(result.uriContent)
        } else {
            //トリミングに失敗したかキャンセルした場合
            if (result.error != null) {
                // The error is recorded before the fallback, in the same way as the camera crop
                // flow.
                FirebaseCrashlytics.getInstance().recordException(result.error!!)
            }
            // Falls back to originalUri, which is the image picked from the gallery before
            // cropping, so cancelling the crop keeps the picked image.
            viewModel.onImageSelected(result.originalUri)
        }
    }

    // フォルダやギャラリーから写真を選択するためのlauncher
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.GetContent(), onResult = { uri ->
        if (uri != null) {
            //画像のトリミング開始
            galleryCropLauncher.launch(
                CropImageContractOptions(
                    uri = uri,
                    cropImageOptions = CropImageOptions()
                )
            )
        }
    })

    // Once this is set to false, nothing in this code sets it back to true, so after the final pop
    // the handler stops catching back presses for the rest of this composition.
    val backHandlerEnabled = remember { mutableStateOf(true) }

    //システムのBackが呼ばれた時の処理
    BackHandler(enabled = backHandlerEnabled.value, onBack = {
        AppLog.log("BackHandler clicked. backHandler Enabled = ${backHandlerEnabled.value} ")

        when {
            // editMessageがある場合
            viewModel.uiState.value.editMessage != null -> {
                // The when branches are checked in order, so each back press undoes one layer
                // only: edit mode first, then keyboard focus, then the expanded bottom sheet, and
                // only then navigation.
                viewModel.cancelEditMessage()
            }
            viewModel.uiState.value.isMessageFocused -> { //キーボードでの入力が開いている場合
                AppLog.log("isMessageFocused. so controlFocus and clear focus ")
                // Clears both the view model flag and the actual focus. The flag controls whether
                // ChatInputBar hides its icon buttons, so clearing focus alone would leave the
                // icons hidden.
                viewModel.setMessageFocused(false)
                focusManager.clearFocus()  //キーボードを閉じ、フォーカスをクリアする
            }
            bottomScaffoldState.bottomSheetState.isExpanded -> {    // ボトムが開かれてる場合
                viewModel.hideBottomSheet(false)
            }
            else -> {
                // Disabled before popBackStack, so a second back press while the screen is leaving
                // goes to the system instead of this handler.
                backHandlerEnabled.value = false
                // 更には戻る動作とする
                navController.popBackStack()
            }
        }

    })

    // A non-null editMessage switches the whole bar to the edit UI. The keyboard flag passed on
    // becomes true only when the state's name equals "Opened".
    if (viewModel.uiState.value.editMessage != null) {
        MessageEditInput(
            interactionSource,
            focusManager,
            launcher,
            viewModel,
            scrollState,
            showBottomBar,
            isKeyboardOpen.value.name == "Opened"
        )
    } else {
        // The same photoUri state is shared with the camera launcher's callback, which reads it to
        // start cropping. For that reason ChatInputBar must write it before launching the camera.
        ChatInputBar(
            context,
            photoUri,
            cameraLauncher,
            launcher,
            viewModel,
            viewModel.uiState.value.isMessageFocused,
            scrollState,
            showBottomBar,
            isKeyboardOpen.value.name == "Opened",
            onShareButtonClick
        )
    }
}

/**
 * Lays out a row of optional icon buttons followed by the text field. Every icon is hidden while
 * the field is focused, so the field can use the freed width.
 */
@Composable
fun ChatInputBar(
    context: Context,
    photoUri: MutableState<Uri?>,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    viewModel: ChatViewModel,
    isMessageFocused: Boolean,
    scrollState: LazyListState,
    showBottomBar: Boolean,
    isKeyboardOpen: Boolean,
    onShareButtonClick: () -> Unit
) {

    AppLog.log("ChatInput isKeyboardOpen = ${isKeyboardOpen}")
    // Tied to this composition, so scroll animations started from focus or field callbacks are
    // cancelled if the bar leaves the screen.
    val scope: CoroutineScope = rememberCoroutineScope()

    //送信中や読み込み中はボタンを無効にする
    val isInputEnabled =
        !viewModel.uiState.value.isSending && !viewModel.uiState.value.isLoading
    // isInputEnabled disables listen, camera and gallery while sending or loading. The share
    // button is not gated by it and stays clickable.
    Row(modifier = Modifier.fillMaxWidth()) {

        // Shown only when the field is unfocused and chatProfile is non-null with
        // isListenAvailable() true. A null profile makes the comparison false and hides the
        // button.
        AnimatedVisibility(visible = !isMessageFocused && viewModel.uiState.value.chatProfile?.isListenAvailable() == true) {
            IconButton(onClick = { viewModel.onListenButtonClick() }, enabled = isInputEnabled) {
                Icon(imageVector = Icons.Default.Headphones, contentDescription = "")
            }
        }

        AnimatedVisibility(visible = !isMessageFocused) {
            // The URI is created and stored in photoUri before cameraLauncher.launch. The
            // TakePicture result only reports success, so the callback needs photoUri to find the
            // image file.
            IconButton(onClick = {
                // 撮影した写真の保存先を作成してカメラを起動する
                val uri = viewModel.createImageUri(context)
                photoUri.value = uri
                cameraLauncher.launch(uri)
            }, enabled = isInputEnabled) {
                Icon(imageVector = Icons.Default.PhotoCamera, contentDescription = "")
            }
        }
        AnimatedVisibility(visible = !isMessageFocused) {
            IconButton(onClick = { imagePicker.launch("image/*") }, enabled = isInputEnabled) {
                Icon(imageVector = Icons.Default.Image, contentDescription = "")
            }
        }
        AnimatedVisibility(visible = !isMessageFocused) {
            IconButton(onClick = onShareButtonClick) {
                Icon(imageVector = Icons.Default.Share, contentDescription = "")
            }
        }

        // The weight's fill flag is true only while inputText is empty and the field is unfocused;
        // in every other case the field may be narrower than its share. The send callback passes
        // the context as an Activity, or null when the context is not an Activity.
        chatInputBar(
            Modifier.align(Alignment.CenterVertically),
            Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 8.dp, top = 4.dp, bottom = 4.dp)
                .fillMaxWidth()
                .weight(1f, fill = viewModel.inputText.value.isEmpty() && !isMessageFocused)
                .background(MaterialTheme.colors.secondaryVariant, RoundedCornerShape(24.dp))
                .onFocusChanged {
                    // Only gaining focus is handled here. Among the shown code, only the back
                    // handler in ChatScreen sets isMessageFocused back to false.
                    if (it.isFocused) {
                        viewModel.setMessageFocused(it.isFocused)
                        // Scrolls the list to item 0 only when canScrollToLatest allows it, and
                        // does this before notifying the view model through onInputFocused.
                        if (canScrollToLatest(scrollState)) {
                            scope.launch { scrollState.animateScrollToItem(0) }
                        }
                        viewModel.onInputFocused()
                    }
                },
            viewModel.inputText,
            stringResource(R.string.chat_input_field_placeholder),
            showBottomBar,
            !isMessageFocused,
            isMessageFocused || viewModel.inputText.value.isNotEmpty(),
            viewModel.uiState.value.isSending,
            { _ ->
                viewModel.sendMessage(context as? Activity)
            },
            {
                // Uses the same guarded scroll to item 0 as on focus, run from the field's last
                // callback.
                if (canScrollToLatest(scrollState)) {
                    scope.launch { scrollState.animateScrollToItem(0) }
                }
            }
        )
    }
}



    /**
     * Shows the panel used while editing a message. It holds either the image editor or a text
     * field with reset and gallery buttons, then a trailing button that either cancels or saves.
     * An optional photo picker and grid can appear below.
     */
    @Composable
    fun MessageEditInput(
        interactionSource: MutableInteractionSource,
        focusManager: FocusManager,
        imagePicker: ManagedActivityResultLauncher<String, Uri?>,
        viewModel: ChatViewModel,
        scrollState: LazyListState,
        showBottomBar: Boolean,
        isKeyboardOpen: Boolean
    ) {
        AppLog.log("#B#3:  MessageEditInput start")
        val scope: CoroutineScope = rememberCoroutineScope()

        Column(modifier = Modifier.fillMaxWidth()) {
            Row(modifier = Modifier.fillMaxWidth()) {
                // A non-null editImageUri replaces the text field, along with its reset and
                // gallery buttons, with ImageEditContent.
                if (viewModel.uiState.value.editImageUri != null) {
                    ImageEditContent(Modifier.fillMaxWidth().weight(1f, fill = false))
                } else {
                    HintTextField(
                        Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 8.dp, top = 4.dp, bottom = 4.dp)
                            .fillMaxWidth()
                            .weight(1f, fill = false)
                            .background(MaterialTheme.colors.secondaryVariant, RoundedCornerShape(24.dp))
                            .onFocusChanged {
                                // Unlike ChatInputBar, this scrolls to item 0 on every focus gain,
                                // without checking canScrollToLatest.
                                if (it.isFocused) {
                                    scope.launch { scrollState.animateScrollToItem(0) }
                                }
                            },
                        viewModel.editingText.value,
                        stringResource(R.string.teach_input_field_hint),
                        showBottomBar,
                        false
                    ) { currentText ->
                        viewModel.onEditingTextChange(currentText)
                        // Each text change also scrolls the list to item 0 after updating
                        // editingText in the view model.
                        scope.launch { scrollState.animateScrollToItem(0) }
                    }
                    IconButton(onClick = {
                        // 編集中のメッセージの元のテキストに戻す
                        val editMessage = viewModel.uiState.value.editMessage
                        if (editMessage != null) {
                            // Reset works only for user_text and ai_text messages. For other
                            // types, or when the message text is null, editingText is left
                            // unchanged.
                            when (editMessage.type) {
                                MessageType.user_text, MessageType.ai_text -> {
                                    val text = editMessage.text
                                    if (text != null) {
                                        viewModel.editingText.value = text
                                    }
                                }
                                else -> {}
                            }
                        }
                    }) {
                        Icon(imageVector = Icons.Default.Refresh, contentDescription = "")
                    }
                    IconButton(onClick = { viewModel.togglePhotoGallery() }) {
                        Icon(imageVector = Icons.Default.PhotoLibrary, contentDescription = "")
                    }
                }

                // 入力が空で画像もない場合は編集の取り消しボタンにする
                val messageEditButtonTF = viewModel.editingText.value.isEmpty() && viewModel.uiState.value.editImageUri == null
                // messageEditButtonTF is true only when editingText is empty and there is no
                // editImageUri. For example, clearing all the text shows Close and cancels the
                // edit, while typing "a" shows Check and saves.
                IconButton(
                    onClick = {
                        if (messageEditButtonTF) {
                            viewModel.cancelEditMessage()
                        } else {
                            viewModel.saveEditedMessage()
                        }
                    }
                ) {
                    Icon(
                        imageVector = if (messageEditButtonTF) Icons.Default.Close else Icons.Default.Check,
                        contentDescription = "",
                        tint = MaterialTheme.colors.secondary
                    )
                    // While isEditSaving is true, the spinner is drawn inside the button next to
                    // the icon. The button itself is not disabled, so taps still reach
                    // saveEditedMessage.
                    if (viewModel.uiState.value.isEditSaving) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = ProgressIndicatorColor
                        )
                    }
                }
            }

            // ギャラリー
            if (viewModel.uiState.value.isPhotoGalleryVisible) {
                // Uses the same picker launcher as ChatInputBar, so a picked image goes through
                // gallery cropping and then onImageSelected.
                Button(
                    onClick = { imagePicker.launch("image/*") },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp),
                    contentPadding = PaddingValues(2.dp)
                ) {
                    Icon(imageVector = Icons.Default.AddPhotoAlternate, contentDescription = "")
                }
                // The grid gets the current snapshot of viewModel.photos and displays whatever
                // list the view model holds.
                PhotoGrid(viewModel, viewModel.photos.value)
            }
        }
    }

/**
 * Keeps a local selectedPhoto state. Tapping an item selects it, long-pressing clears the
 * selection, and a non-null selection opens the delete dialog. Confirming the dialog deletes the
 * photo through the view model.
 */
@Composable
fun PhotoGrid(
    viewModel: ChatViewModel,
    photos: List<Photo>
) {
    // 状態を管理する変数を定義
    val selectedPhoto = remember {
        mutableStateOf<Photo?>(null)
    }

    Box(modifier = Modifier.fillMaxWidth()) {
        // 写真グリッドを表示する
        LazyVerticalGrid(
            columns = GridCells.Adaptive(120.dp),
            modifier = Modifier.heightIn(min = 120.dp, max = 150.dp),
        ) {
            items(photos) { photo ->
                PhotoItem(
                    photo = photo,
                    isSelected = selectedPhoto.value == photo,
                    onPreview = { selectedPhoto.value = photo },
                    onRemove = { selectedPhoto.value = null }
                )
            }
        }

        // Copied into a local val so the null check can smart-cast it, and so the delete callback
        // uses the photo the dialog was opened for.
        val photoForPreview = selectedPhoto.value
        if (photoForPreview != null) {
            PhotoPreview(selectedPhoto) {
                // The photo is deleted first, then the selection is cleared, which removes the
                // dialog on the next recomposition.
                viewModel.deletePhoto(photoForPreview)
                selectedPhoto.value = null
            }
        }
    }
}

// 写真の削除を確認するダイアログ
@Composable
fun PhotoPreview(photo: MutableState<Photo?>, onRemove:()-> Unit) {
    // Dismissing from outside and pressing Cancel both set the shared state to null, which closes
    // the dialog because PhotoGrid shows it only for a non-null value. Delete runs onRemove
    // instead.
    AlertDialog(
        onDismissRequest = { photo.value = null },
        confirmButton = {
            TextButton(
                onClick = onRemove,
                colors = ButtonDefaults.textButtonColors(contentColor = DialogButtonColor)
            ) {
                Text(text = "Delete")
            }
        },
        dismissButton = {
            TextButton(
                onClick = { photo.value = null },
                colors = ButtonDefaults.textButtonColors(contentColor = DialogButtonColor)
            ) {
                Text(text = "Cancel")
            }
        },
        title = { Text(text = "Delete photo") },
        text = { Text(text = "Do you want to delete this photo?") }
    )
}

// 写真アイテムを表示するためのComposable
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PhotoItem(photo: Photo, isSelected: Boolean, onPreview: () -> Unit, onRemove:()-> Unit) {
    // The image is cropped into a square. A tap calls onPreview and a long-press calls onRemove,
    // which in PhotoGrid clears the selection.
    Box {
        AsyncImage(
            model = photo.uri,
            contentDescription = """

                    """.trimIndent(),
            modifier = Modifier
                .aspectRatio(1f)
                .combinedClickable(onLongClick = onRemove, onClick = onPreview),
            contentScale = ContentScale.Crop
        )
        // The check mark is drawn over the image's top-end corner with a 48dp size and 6dp
        // padding, only for the selected item.
        if (isSelected) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = """

                """.trimIndent(),
                modifier = Modifier
                    .size(48.dp)
                    .align(Alignment.TopEnd)
                    .padding(6.dp),
                tint = Color.White
            )
        }
    }

}
