/*
 * Builds the screen for creating a group: a cropped group picture, a name checked as it is typed,
 * and a grid of chosen members with a button that opens a member-picker bottom sheet. All content
 * reads `viewModel.uiState.value`, and every change goes back through view-model calls
 * (`setGroupImage`, `validateName`, `showMemberSheet`, `updateMembers`, `submit`). The
 * `isShowMemberSheet` flag is the shared state that drives the sheet, the scrim and the back
 * handler, and each path that closes the sheet clears it. The image flow always runs in the same
 * order: pick, store the raw URI, crop, then store the cropped URI.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.account.Follow
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.privacy.ObserveLifecycle
import app.privacy.showConfirmDialog
import fields.ErrorText
import app.linkify.TextField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.theme.AccentColor
import app.media.ToastHolder
import app.ui.components.LoadingPanel
import widgets.ProfileImageCompact

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun CreateGroupScreen(
    navController: NavController,
    coroutineScope: CoroutineScope,
    viewModel: CreateGroupViewModel,
    onCompleteToCreate: (String) -> Unit,
    onBackButtonClick: () -> Unit
) {
    viewModel.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // The sheet starts hidden because the peek height is 0. The callback accepts every state
    // change by returning true. When the sheet reaches Collapsed, it also clears the view-model
    // flag so the flag matches what is on screen.
    val sheetState = rememberBottomSheetState(BottomSheetValue.Collapsed) {
        if (it == BottomSheetValue.Collapsed) {
            viewModel.showMemberSheet(false)
        }
        true
    }
    val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = sheetState)
    // The `Unit` key makes the collector start once when the screen enters composition. It is not
    // restarted on recomposition, and it receives the same scaffold state the sheet uses.
    LaunchedEffect(Unit, block = GroupCreationFormCollector(viewModel, onCompleteToCreate, scaffoldState))
    // If cropping fails, the error is recorded when one is present and a toast is shown. The
    // uncropped URI stored by the picker stays as the group image.
    val cropLauncher = rememberLauncherForActivityResult(contract = CropImageContract()) { result ->
        when {
            result.isSuccessful -> {
                viewModel.setGroupImage(result.uriContent)
            }

            else -> {
                result.error?.apply {
                    FirebaseCrashlytics.getInstance().recordException(this)
                }
                ToastHolder.ToastHelper.showToast(context, context.getString(R.string.error_image_crop))
            }
        }
    }
    // The picker yields null when nothing is chosen, and then nothing changes. Otherwise the raw
    // URI is shown at once and then replaced by the cropped result from `cropLauncher`.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.apply {
            viewModel.setGroupImage(uri)
            val options = CropImageOptions()
            val cropRequest = CropImageContractOptions(uri, options)
            cropLauncher.launch(cropRequest)
        }
    }
    // Back is only intercepted while the sheet is expanded; otherwise it goes to the next handler.
    // The flag is cleared before collapsing so the sheet content does not expand it again.
    BackHandler(enabled = scaffoldState.bottomSheetState.isExpanded) {
        viewModel.showMemberSheet(false)
        coroutineScope.launch {
            scaffoldState.bottomSheetState.collapse()
        }
    }
    BottomSheetScaffold(
        sheetContent = {
            // The sheet follows the member-sheet flag on every composition of its content.
            if (viewModel.uiState.value.isShowMemberSheet) {
                SelectMembersSheet(viewModel, coroutineScope)
                coroutineScope.launch { scaffoldState.bottomSheetState.expand() }
            } else {
                coroutineScope.launch { scaffoldState.bottomSheetState.collapse() }
            }
        },
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        sheetGesturesEnabled = false,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetPeekHeight = 0.dp,
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                val topBarTitle = stringResource(R.string.Cancel)
                val title = stringResource(R.string.Create_Group)
                val btnTitle = stringResource(R.string.Done)
                // The header gets Cancel, Create Group and Done labels. Done is enabled only when
                // `nameErrorMessage` is exactly null and at least one member is chosen. Cancel
                // clears focus and hides the sheet before handing control to `onBackButtonClick`.
                showConfirmDialog(
                    cancelLabel = topBarTitle,
                    title = title,
                    okLabel = btnTitle,
                    enabled = viewModel.uiState.value.nameErrorMessage == null &&
                            viewModel.uiState.value.creatingGroup.accounts.isNotEmpty(),
                    onBack = {
                        focusManager.clearFocus()
                        viewModel.showMemberSheet(false)
                        onBackButtonClick()
                    },
                    onAction = {
                        viewModel.submit()
                    }
                )
                Column(
                    modifier = Modifier
                        .padding(12.dp)
                        .fillMaxWidth()
                        .pointerInput(Unit) {
                            // Tapping empty space in the form clears focus, which moves focus out
                            // of the name field.
                            detectTapGestures(onTap = { focusManager.clearFocus() })
                        }
                ) {
                    Row(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                        Column(modifier = Modifier.align(Alignment.CenterVertically)) {
                            // `IntrinsicSize.Max` sizes the box to its largest child, the 156dp
                            // image. The 32dp icon is therefore centred in the same area.
                            Box(
                                modifier = Modifier
                                    .width(IntrinsicSize.Max)
                                    .height(IntrinsicSize.Max)
                                    .align(Alignment.CenterHorizontally)
                            ) {
                                // The icon is drawn before the image, so the image draws over it
                                // once it has content.
                                Icon(
                                    painter = painterResource(R.drawable.img_setting_change),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(32.dp)
                                        .align(Alignment.Center),
                                    tint = AccentColor
                                )
                                // The 156dp corner radius is more than half the size, so the clip
                                // is a full circle matching the border. A tap opens the picker. A
                                // long press first clears the current picture, so cancelling the
                                // picker after a long press leaves no image.
                                AsyncImage(
                                    model = viewModel.uiState.value.creatingGroup.background,
                                    contentDescription = stringResource(R.string.Create_Group),
                                    modifier = Modifier
                                        .size(156.dp)
                                        .padding(8.dp)
                                        .align(Alignment.Center)
                                        .border(1.dp, AccentColor, CircleShape)
                                        .clip(RoundedCornerShape(156.dp))
                                        .combinedClickable(
                                            onLongClick = {
                                                viewModel.setGroupImage(null)
                                                imagePicker.launch("image/*")
                                            },
                                            onClick = {
                                                imagePicker.launch("image/*")
                                            }
                                        ),
                                    contentScale = ContentScale.Crop
                                )
                            }
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally)
                    ) {
                        Text(
                            text = stringResource(R.string.Name),
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = MaterialTheme.colors.onBackground,
                            fontSize = 12.sp
                        )
                        Spacer(Modifier.weight(1f))
                        // The count is in characters of the current name. For example, "Team"
                        // shows "4/50".
                        val nameLength = viewModel.uiState.value.creatingGroup.name.length
                        Text(
                            text = "$nameLength/50",
                            modifier = Modifier.padding(vertical = 4.dp),
                            // The counter turns red when the name is empty or longer than 50 characters.
                            color = if (nameLength in 1..50) MaterialTheme.colors.onBackground else Color.Red,
                            fontSize = 12.sp
                        )
                    }
                    // Each keystroke is passed to `validateName` rather than written here. Error
                    // styling appears when the message is non-null and non-empty.
                    TextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = viewModel.uiState.value.creatingGroup.name,
                        hint = stringResource(R.string.Name),
                        onValueChanged = { viewModel.validateName(it) },
                        isError = !viewModel.uiState.value.nameErrorMessage.isNullOrEmpty(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text)
                    )
                    ErrorText(viewModel.uiState.value.nameErrorMessage, false)
                    Spacer(Modifier.height(24.dp))
                    Text(
                        text = stringResource(R.string.Members) + " " + viewModel.uiState.value.creatingGroup.accounts.size,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // The grid fits as many columns of at least 72dp as the width allows. On a
                // 360dp-wide screen, minus 16dp of padding, 344 / 72 = 4.77, which gives 4 columns
                // of 86dp each.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(72.dp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                ) {
                    items(viewModel.uiState.value.creatingGroup.accounts) { follow ->
                        MemberRow(follow, navController)
                    }
                    // The add button is always the last cell, after every member. It clears focus
                    // before setting the flag that makes the sheet content expand.
                    item {
                        IconButton(onClick = {
                            focusManager.clearFocus()
                            viewModel.showMemberSheet(true)
                        }) {
                            Icon(Icons.Default.Add, contentDescription = null)
                        }
                    }
                }
            }
            // The dim layer fades in and out with the sheet flag. It is a sibling of the form
            // inside the content box, so it covers the form but not the sheet.
            AnimatedVisibility(
                visible = viewModel.uiState.value.isShowMemberSheet,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.5f))
                )
            }
            // The loading panel is declared last, so it draws above the form and the scrim while
            // the group is being created.
            if (viewModel.uiState.value.isCreating) {
                LoadingPanel()
            }
        }
    }
}

/**
 * Shows the full member list in the bottom sheet. Cancel and Update only call the view model:
 * Cancel clears the sheet flag and Update calls `updateMembers`. Closing the sheet then happens
 * through the parent's sheet content, which collapses whenever the flag is false.
 */
@Composable
fun SelectMembersSheet(
    viewModel: CreateGroupViewModel,
    coroutineScope: CoroutineScope
) {
    // At 92% of the sheet's available height, the top part of the screen behind it stays visible.
    // For example, an 800dp-high area gives a 736dp column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.92f)
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
    ) {
        showConfirmDialog(
            cancelLabel = stringResource(R.string.Cancel),
            title = stringResource(R.string.Select_members),
            okLabel = stringResource(R.string.Update),
            onBack = {
                coroutineScope.launch { viewModel.showMemberSheet(false) }
            },
            onAction = {
                coroutineScope.launch { viewModel.updateMembers() }
            }
        )
        Spacer(Modifier.height(48.dp))
        // The scroll state is created outside the null and empty branches. It is kept across
        // recompositions of this sheet and handed to `FollowListContent` together with the list.
        val listState = rememberLazyListState()
        // A null list draws neither a message nor a list, so only the loading panel, if active,
        // appears. An empty list shows the "No members" text instead.
        viewModel.uiState.value.totalMemberList?.let { membersList ->
            when {
                membersList.isEmpty() -> {
                    Text(
                        text = stringResource(R.string.No_Members),
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    )
                }

                else -> {
                    LazyColumn(
                        modifier = Modifier
                            .padding(16.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .background(MaterialTheme.colors.surface),
                        state = listState
                    ) {
                        // `FollowListContent` returns a function that is applied to this
                        // `LazyColumn`'s scope. The rows it declares therefore become this list's
                        // items.
                        FollowListContent(membersList, viewModel, listState)(this)
                    }
                }
            }

        }
        // Declared after the list so it draws on top while members are loading.
        if (viewModel.uiState.value.isMemberLoading) {
            LoadingPanel()
        }
    }
}

/**
 * Draws one grid cell for a chosen member: the avatar over the name, both centred. Tapping the
 * avatar calls `openProfileAsAction` with that member's account.
 */
@Composable
fun MemberRow(follow: Follow, navController: NavController) {
    Column {
        ProfileImageCompact(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 12.dp, vertical = 4.dp),
            imageUrl = follow.account.iconUrl,
        ) { navController.openProfileAsAction(follow.account) }
        // Long names are cut to one line with an ellipsis so every cell keeps the same height.
        Text(
            text = follow.account.name,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 12.dp, vertical = 4.dp),
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(Modifier.height(8.dp))
    }
}
