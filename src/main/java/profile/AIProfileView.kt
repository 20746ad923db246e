package profile

import aiprofile.root.AddHashtagCallback
import aiprofile.root.AddHashtagSheet
import aiprofile.root.BlockStateAction
import aiprofile.root.ClearHashtagAction
import aiprofile.root.DismissHashtagSheet
import aiprofile.root.EventCollector
import aiprofile.root.LastItemScrollEffect
import aiprofile.root.ResetHashtagAction
import aiprofile.root.SelectHashtagAction
import ai.gartetra.gartetra.domain.model.Hashtag
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileMenuContent
import aiprofile.root.FollowersNavigationAction
import aiprofile.root.OpenHashtagSearchAction
import aiprofile.root.ProfileEditAction
import aiprofile.root.ToggleBlockAction
import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileMenu
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileState
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.ClearTextAction
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.OpenReplacementAction
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.ProfileRefreshAction
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.ProfileTextChangeHandler
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.linkify.SearchField
import app.privacy.AiDataItem2
import app.privacy.DataMenuOption
import app.report.sheet.AbsDataViewModel
import app.privacy.SettingsHelpers
import coil.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * AIプロフィールの本体 (アイコン・名前・自己紹介・ハッシュタグ、フォローとチャットのボタン、メニュー、このAIとの
 * データの一覧) です。作成者はハッシュタグを追加シート ([AddHashtagSheet]) で足し、チップの削除ボタンから外します。
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AIProfileView(
    navController: NavController,
    uriHandler: UriHandler,
    coroutineScope: CoroutineScope,
    viewModel: AIProfileViewModel
) {
    val context = LocalContext.current
    // This is one snapshot per composition. Lambdas that need the current value, like the search
    // action, read viewModel.uiState again.
    val uiState = viewModel.uiState.value
    // Nothing is drawn, and none of the effects below start, until the AI has loaded.
    val ai = uiState.artificialIntelligence ?: return
    val account = ai.account

    val listState = rememberLazyListState()
    val scaffoldState = rememberBottomSheetScaffoldState()
    // 削除を確かめているハッシュタグ
    val hashTag = remember { mutableStateOf<Hashtag?>(null) }
    val focusManager = LocalFocusManager.current

    // Keyed on Unit, the collector starts once and keeps running across recompositions until this
    // leaves composition.
    LaunchedEffect(Unit) {
        val eventCollector = EventCollector(viewModel, context, listState, scaffoldState, hashTag, focusManager)
        viewModel.uiEvents.collect { event -> eventCollector(event) }
    }
    // 一覧の最後まで見たら、次のデータを読む
    LaunchedEffect(listState, block = LastItemScrollEffect(listState, viewModel))

    // 作成者の編集モード
    if (uiState.aiProfileState == AIProfileState.EDIT) {
        // The edit screen replaces everything below. Returning here also drops this view's back
        // handlers, so the edit screen's own handler is the one in effect.
        AIProfileEditView(navController, coroutineScope, viewModel)
        return
    }

    // In search mode, back leaves search instead of popping the screen.
    BackHandler(uiState.isSearchMode) {
        viewModel.setSearchMode(false)
    }
    // Of two enabled back handlers, the one composed later runs. An open sheet therefore closes
    // before search mode ends.
    BackHandler(scaffoldState.bottomSheetState.isExpanded) {
        coroutineScope.launch(block = DismissHashtagSheet(focusManager, scaffoldState))
    }

    // Only the creator gets sheet content. For others, this view never expands the sheet.
    BottomSheetScaffold(
        sheetContent = {
            if (ai.creator.isMe) AddHashtagSheet(viewModel, scaffoldState, coroutineScope, AddHashtagCallback(viewModel))
        },
        scaffoldState = scaffoldState,
        sheetGesturesEnabled = false,
        sheetPeekHeight = 0.dp,
        topBar = {
            if (uiState.isSearchMode) {
                // このAIのデータを検索する
                TopAppBar(
                    title = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            SearchField(
                                Modifier.weight(1f),
                                uiState.searchText,
                                ProfileTextChangeHandler(viewModel),
                                {
                                    // Read fresh from the viewmodel, since the captured snapshot
                                    // may be older than the typed text. A blank query does
                                    // nothing.
                                    val query = SettingsHelpers.sanitizeInput(viewModel.uiState.value.searchText)
                                    if (query.isNotEmpty()) {
                                        // The query is encoded so characters like "/" stay inside
                                        // one route segment, e.g. "a/b" becomes "a%2Fb".
                                        navController.navigate("profile_search_result/${Uri.encode(query)}/ai/${ai.account.id.value}")
                                    }
                                },
                                true
                            )
                            if (uiState.searchText.isNotEmpty()) {
                                IconButton(onClick = ClearTextAction(viewModel)) {
                                    Icon(Icons.Filled.Clear, contentDescription = null)
                                }
                            }
                        }
                    },
                    navigationIcon = {
                        IconButton(onClick = { viewModel.setSearchMode(false) }) {
                            Icon(Icons.Filled.Close, contentDescription = null)
                        }
                    },
                    actions = {
                        TextButton(onClick = { viewModel.setSearchMode(false) }) {
                            Text(stringResource(R.string.Cancel))
                        }
                    }
                )
            } else {
                TopAppBar(
                    title = { Text(account.name) },
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    actions = {
                        IconButton(onClick = { viewModel.setSearchMode(true) }) {
                            Icon(Icons.Filled.Search, contentDescription = stringResource(R.string.search))
                        }
                        IconButton(onClick = { viewModel.setOverflowMenuState(true) }) {
                            Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.overflow_menu))
                        }
                        DropdownMenu(
                            expanded = uiState.isOverflowMenuState,
                            onDismissRequest = { viewModel.setOverflowMenuState(false) }
                        ) {
                            // This wraps a menu action so the menu closes first and the action
                            // runs after.
                            val select: (() -> Unit) -> () -> Unit = { action ->
                                {
                                    viewModel.setOverflowMenuState(false)
                                    action()
                                }
                            }
                            if (ai.creator.isMe) {
                                MenuItem(R.string.Reply_Time_Settings, select { viewModel.setAiProfileMenu(AIProfileMenu.REPLY_TIME) })
                                MenuItem(R.string.Message_Configuration, select { viewModel.setAiProfileMenu(AIProfileMenu.MESSAGE_CONFIGURATION) })
                                MenuItem(R.string.Voice_Configuration, select { viewModel.setAiProfileMenu(AIProfileMenu.VOICE_CONFIGURATION) })
                                MenuItem(R.string.Privacy_Setting, select { viewModel.setAiProfileMenu(AIProfileMenu.PRIVACY_SETTINGS) })
                                MenuItem(R.string.Follow_Request, select {
                                    // The list starts loading before the follow request screen
                                    // opens, so that screen shows the loading panel at once.
                                    viewModel.fetchFollowRequestList(true)
                                    viewModel.setAiProfileMenu(AIProfileMenu.FOLLOW_REQUEST)
                                })
                                MenuItem(R.string.Replacements, select(OpenReplacementAction(viewModel, navController)))
                                MenuItem(R.string.Share, select(ProfileRefreshAction(viewModel)))
                                MenuItem(R.string.Delete_AI, select { viewModel.setAiProfileMenu(AIProfileMenu.DELETE) })
                            } else {
                                // Non-creators get the shared menu content. It is invoked with the
                                // dropdown's column scope.
                                AIProfileMenuContent(ai, viewModel, navController)(this)
                            }
                        }
                    }
                )
            }
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // All the profile header lives in one item, above the data rows.
            item {
                Spacer(Modifier.height(16.dp))
                AsyncImage(
                    model = account.iconUrl,
                    placeholder = painterResource(R.drawable.app_logo),
                    error = painterResource(R.drawable.app_logo),
                    contentDescription = null,
                    modifier = Modifier.size(96.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
                Text(account.name, style = MaterialTheme.typography.h6)
                Text("@${account.accountName}", style = MaterialTheme.typography.body2)
                Text(account.bio, modifier = Modifier.padding(16.dp))
                // The link only appears when a website is set. Tapping opens it with the system
                // handler.
                if (account.webSite.isNotEmpty()) {
                    Text(
                        account.webSite,
                        color = MaterialTheme.colors.primary,
                        modifier = Modifier.clickable { uriHandler.openUri(account.webSite) }
                    )
                }
                // フォロワー数 (押すとフォロワー一覧)
                Text(
                    "${account.count.followers} ${stringResource(R.string.Followers)}",
                    modifier = Modifier.padding(8.dp).clickable(onClick = FollowersNavigationAction(ai, navController))
                )
                // ハッシュタグ (押すとハッシュタグ検索)
                account.hashtags?.let { hashtags ->
                    Row(
                        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)
                    ) {
                        hashtags.forEach { hashtag ->
                            Text(
                                hashtag.term,
                                color = MaterialTheme.colors.primary,
                                modifier = Modifier.clickable(onClick = OpenHashtagSearchAction(navController, hashtag))
                            )
                            // 作成者はチップからハッシュタグを外せる (確かめてから)
                            if (ai.creator.isMe) {
                                Icon(
                                    Icons.Filled.Clear,
                                    contentDescription = stringResource(R.string.Delete),
                                    modifier = Modifier.size(16.dp).clickable(onClick = SelectHashtagAction(hashtag, hashTag))
                                )
                            }
                        }
                    }
                }
                if (ai.creator.isMe) {
                    // The state switches to HASHTAG_ADD first, so the sheet already shows the add
                    // form when it expands.
                    TextButton(onClick = {
                        viewModel.changeProfileState(AIProfileState.HASHTAG_ADD)
                        coroutineScope.launch { scaffoldState.bottomSheetState.expand() }
                    }) {
                        Icon(Icons.Filled.Add, contentDescription = null)
                        Text(stringResource(R.string.Add_Hashtag))
                    }
                }
                Row(
                    modifier = Modifier.padding(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    if (ai.creator.isMe) {
                        // The AI is copied into editAI and earlier error messages and the account
                        // name check are reset before switching to EDIT. This way the form opens
                        // on current values.
                        OutlinedButton(onClick = {
                            viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                                editAI = viewModel.toEditingAI(ai),
                                nameErrorMessage = null,
                                accountNameErrorMessage = null,
                                bioErrorMessage = null,
                                needAccountNameCheck = false
                            )
                            viewModel.changeProfileState(AIProfileState.EDIT)
                        }) {
                            Text(stringResource(R.string.Edit_Profile))
                        }
                    } else {
                        // Disabled while a relationship change is in flight, so repeated taps
                        // cannot send overlapping requests.
                        OutlinedButton(
                            onClick = BlockStateAction(ai, viewModel),
                            enabled = !uiState.isRelationUpdating
                        ) {
                            Text(stringResource(if (ai.relationship.isFollowing) R.string.Following else R.string.Follow))
                        }
                    }
                    // Chat and Call share isChatCreating, so neither can start while a chat is
                    // being created.
                    Button(
                        onClick = { viewModel.createChat(ai, navController, false) },
                        enabled = !uiState.isChatCreating
                    ) {
                        Text(stringResource(R.string.Chat))
                    }
                    Button(
                        onClick = ProfileEditAction(ai, viewModel, navController),
                        enabled = !uiState.isChatCreating
                    ) {
                        Text(stringResource(R.string.Call))
                    }
                }
            }
            // このAIとのデータ (最後まで見ると LastItemScrollEffect が続きを読む)
            val dataList = uiState.dataList
            // A null list means not loaded yet, so no message shows. Only a loaded empty list
            // shows No Data.
            if (dataList != null && dataList.isEmpty()) {
                item { Text(stringResource(R.string.No_Data), modifier = Modifier.padding(16.dp)) }
            }
            // A null list adds no rows. The header item still shows.
            items(dataList.orEmpty()) { data ->
                AiDataItem2(
                    data = data,
                    userOwned = true,
                    signedInUser = uiState.signedInUser,
                    showVoice = false,
                    showMenu = false,
                    muted = false,
                    enabled = true,
                    onAIClicked = {},
                    onDataMenuSelected = { item, option ->
                        if (option == DataMenuOption.Report) {
                            // Only Report is acted on here. Other menu options do nothing on this
                            // screen.
                            viewModel.performAction(item, AbsDataViewModel.DataActionType.REPORT)
                        }
                    },
                    onItemClicked = {},
                    onVoiceModeClicked = {},
                )
            }
        }
    }

    // ハッシュタグを外す前の確認
    hashTag.value?.let { selected ->
        AlertDialog(
            onDismissRequest = ClearHashtagAction(hashTag),
            title = { Text(stringResource(R.string.Confirmation)) },
            text = { Text(stringResource(R.string.Are_you_sure_you_want_to_delete)) },
            confirmButton = {
                TextButton(onClick = { viewModel.controlHashtag(selected, false) }) { Text(stringResource(R.string.Delete)) }
            },
            dismissButton = {
                TextButton(onClick = ResetHashtagAction(hashTag)) { Text(stringResource(R.string.Cancel)) }
            }
        )
    }

    // フォロー中・ブロック中の相手を外す前の確認
    uiState.relationshipTargetArtificialIntelligence?.let { target ->
        AlertDialog(
            onDismissRequest = { viewModel.clearRelationshipTarget() },
            text = {
                Text(
                    stringResource(
                        if (target.relationship.isBlocking) R.string.Are_you_sure_to_unblock_this_account
                        else R.string.Are_you_sure_to_unfollow_this_account
                    )
                )
            },
            confirmButton = {
                TextButton(onClick = ToggleBlockAction(target, viewModel)) { Text(stringResource(R.string.OK)) }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.clearRelationshipTarget() }) { Text(stringResource(R.string.Cancel)) }
            }
        )
    }
}

@Composable
private fun MenuItem(textId: Int, onClick: () -> Unit) {
    DropdownMenuItem(onClick = onClick) {
        Text(stringResource(textId))
    }
}
