package ai.gartetra.gartetra.feature.presentation.feature.activity.group

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.chat.Chat
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.media.ToastHolder
import app.ui.components.LoadingPanel
import app.ui.components.LoadingRow
import coil.compose.AsyncImage

/**
 * 参加中のグループチャット一覧 (route `joined_group`)。タップでそのグループのチャットを開く。
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun JoinedGroupScreen(
    navController: NavController,
    viewModel: JoinedGroupListViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // The key never changes, so events are collected once for as long as this screen stays
    // composed.
    LaunchedEffect(true) {
        viewModel.events.collect { ToastHolder.ToastHelper.showToast(context, it) }
    }
    val state = viewModel.uiState.value
    // isOverlayVisible is true only for full refreshes, so paging never shows the pull indicator.
    val refreshState = rememberPullRefreshState(state.isOverlayVisible, onRefresh = RefreshGroupList(viewModel))
    val listState = rememberLazyListState()
    // derivedStateOf recomposes only when this boolean flips, not on every scroll frame. An empty
    // list gives null against -1, which is false.
    val isAtEnd by remember {
        derivedStateOf { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == listState.layoutInfo.totalItemsCount - 1 }
    }
    // refresh(false) also returns early while paging or once canFetchNext is false.
    if (isAtEnd && state.canFetchNext) {
        // Keyed on the chat count, so the next page is requested once per list size while the end
        // stays visible.
        LaunchedEffect(state.chats?.size) { viewModel.refresh(false) }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.Joined_Group_Chats)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize().padding(innerPadding).pullRefresh(refreshState)) {
            val chats = state.chats
            // A null list (not loaded yet) shows only the loading panel. An empty list shows the
            // message.
            if (chats != null && chats.isEmpty()) {
                Text(stringResource(R.string.No_Chats), modifier = Modifier.align(Alignment.Center))
            } else if (chats != null) {
                LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                    // Keys must be unique across merged pages, because LazyColumn throws on a
                    // duplicate key.
                    items(chats, key = { it.id }) { chat ->
                        GroupChatRow(chat) { navController.navigate("chat/${chat.chatId.value}") }
                    }
                    // While paging, the loading row becomes the last item, and that is what
                    // isAtEnd tests against.
                    if (state.isPaging) {
                        item { LoadingRow() }
                    }
                }
            }
            PullRefreshIndicator(state.isOverlayVisible, refreshState, Modifier.align(Alignment.TopCenter))
            // The full panel appears only for the first load. Later refreshes keep the list and
            // show just the pull indicator.
            if (state.isOverlayVisible && chats == null) LoadingPanel()
        }
    }
}

@Composable
private fun GroupChatRow(chat: Chat, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The same drawable is shown while the icon loads and when it fails.
        AsyncImage(
            model = chat.iconUrl,
            placeholder = painterResource(R.drawable.create_new_group),
            error = painterResource(R.drawable.create_new_group),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(48.dp).clip(CircleShape),
        )
        Text(text = chat.name, modifier = Modifier.padding(start = 12.dp))
    }
}
