/*
 * Draws the chat list screen as one pull-to-refresh lazy list whose content depends on the view
 * model's UiState. In search mode it shows the search history with a result footer; otherwise it
 * shows the chats and loads further pages. Effects from the view model are collected once and
 * turned into toasts. Setting chatToDelete opens a confirm dialog, and confirming runs the hide
 * use case in the view model's scope. ChatSearchBar shares one closeSearch routine between Cancel,
 * Back and the search action. Each closes search the same way: it clears focus, leaves search mode
 * and shows the bottom bar.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.chat.Chat
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.search.SearchHistory
import ai.gartetra.gartetra.domain.model.search.SearchQuery
import ai.gartetra.gartetra.feature.presentation.feature.authenticated.AuthenticatedViewModel
import ai.gartetra.gartetra.feature.presentation.feature.chatlist.ChatListViewModel.UiState
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.privacy.ObserveLifecycle
import app.privacy.SearchBar
import app.theme.AppColors
import timber.log.Timber
import scroll.isScrolledToEnd
import app.ui.components.LoadingRow

@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun ChatListView(
    navController: NavController,
    rootViewModel: AuthenticatedViewModel,
    viewModel: ChatListViewModel = hiltViewModel(),
    paddingValues: PaddingValues,
) {
    viewModel.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)
    Timber.d("ChatListView start.")
    val focusRequester = remember { FocusRequester() }
    val context: Context = LocalContext.current

    // The constant key starts this collection once per composition, so recompositions do not
    // restart it. collectLatest cancels a toast call that is still running when a newer effect
    // arrives.
    LaunchedEffect(true) {
        viewModel.effects.collectLatest { effect ->
            ChatListToastEffect(context, effect)
        }
    }

    val state: UiState by viewModel.uiStateFlow

    // Only the flag for the current mode counts. For example, in search mode with
    // isSearchRefreshing = true and isChatListRefreshing = false, the indicator and overlay show.
    val isRefreshing = if (state.isSearchMode) {
        state.isSearchRefreshing
    } else {
        state.isChatListRefreshing
    }

    // The lambda reads the delegated state when it is called, so it sees the current mode. Search
    // mode is re-requested rather than fetched. List mode fetches with clear = true, while paging
    // below passes false.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, onRefresh = {
        if (state.isSearchMode) {
            viewModel.setSearchMode(true)
        } else {
            viewModel.fetchChatList(clear = true)
        }
    })
    val listState = rememberLazyListState()

    // pullRefresh sits on the outer Box, so drags that reach the list's top edge drive
    // pullRefreshState.
    Box(modifier = Modifier.pullRefresh(pullRefreshState).fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.padding(paddingValues).fillMaxSize(),
            state = listState,
        ) {
            // Being the first lazy item, the search bar scrolls away with the content instead of
            // staying pinned.
            item {
                ChatSearchBar(navController, rootViewModel, viewModel, focusRequester)
            }
            if (state.isSearchMode) {
                val searchHistory: SearchHistory? = state.searchHistory
                // A null history adds neither entries nor a loading row, but the footer below is
                // still added. The values are reversed, so [a, b, c] is shown as c, b, a.
                searchHistory?.values?.let { values ->
                    val queries = values.reversed()
                    items(queries) { query: SearchQuery ->
                        SearchQueryItem(query, viewModel)
                    }
                    if (state.isSearchHistoryLoading) {
                        item { LoadingRow() }
                    }
                }
                item {
                    SearchResultFooter(listState, viewModel)
                }
            } else {
                // Null chats add nothing below the search bar, while an empty list shows the empty
                // view.
                state.chats?.let { chats: List<Chat> ->
                    if (chats.isEmpty()) {
                        item { EmptyChatListView() }
                    } else {
                        items(chats) { chat: Chat ->
                            ChatListItem(chat, viewModel, navController)
                        }
                        if (state.hasMoreChats) {
                            item {
                                LoadingRow()
                                // Load the next page once the end of the list is reached.
                                LaunchedEffect(chats.size) {
                                    // The effect runs only while the lazy list composes this row
                                    // and restarts when chats.size changes. For example, after a
                                    // page takes the size from 20 to 40, it waits again.
                                    // snapshotFlow re-emits whenever the scroll state it reads
                                    // changes, and first { it } suspends until the list is at its
                                    // end.
                                    snapshotFlow { listState.isScrolledToEnd() }.first { it }
                                    viewModel.fetchChatList(clear = false)
                                }
                            }
                        }
                    }
                }
            }
        }

        // The dialog stays up until chatToDelete becomes null. Dismissing sets it to null, but
        // confirming does not, so the view model must clear it.
        if (state.chatToDelete != null) {
            ChatConfirmDialog(
                onDismiss = {
                    viewModel.setChatToDelete(null)
                },
                onConfirm = {
                    if (!state.isDeleting) {
                        // The isDeleting check ignores repeated taps while a delete is running.
                        // Copying the chat into a local ensures the result is reported for the
                        // chat that was confirmed, even if state moves on.
                        val chat: Chat? = state.chatToDelete
                        if (chat != null) {
                            val chatId: ChatId = chat.chatId
                            // Each result the flow emits goes to onDeleteChatResult. Launching in
                            // viewModelScope keeps collection alive if this screen leaves
                            // composition.
                            viewModel.hideChatUseCase(chatId, true)
                                .onEach { result -> viewModel.onDeleteChatResult(chat, result) }
                                .launchIn(viewModel.viewModelScope)
                        }
                    }
                },
            )
        }

        AnimatedVisibility(
            visible = isRefreshing,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            RefreshingOverlay()
        }

        // The indicator's top offset depends on the mode: 72 dp in search mode and 148 dp
        // otherwise.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = if (state.isSearchMode) 72.dp else 148.dp),
            contentColor = AppColors.Primary,
        )
    }
}

@Composable
public fun ChatSearchBar(
    navController: NavController,
    rootViewModel: AuthenticatedViewModel,
    viewModel: ChatListViewModel,
    focusRequester: FocusRequester,
) {
    val focusManager = LocalFocusManager.current
    // Cancel, Back and the search action all run this routine. Focus is cleared before search mode
    // is exited.
    val closeSearch: () -> Unit = {
        focusManager.clearFocus()
        viewModel.exitSearchMode()
        rootViewModel.setBottomBarVisible(true)
    }
    // A new SearchResultNavigateAction is built on each search and given closeSearch.
    val onSearch: () -> Unit = {
        SearchResultNavigateAction(viewModel, navController, closeSearch).invoke()
    }

    // The handler reads the state's value at composition and is enabled only in search mode.
    // Elsewhere Back passes to other handlers.
    BackHandler(enabled = viewModel.uiStateFlow.value.isSearchMode, onBack = { closeSearch() })

    Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max)) {
        val largeSpacing = 12.dp
        val smallSpacing = 6.dp
        val state: UiState by viewModel.uiStateFlow
        // In search mode the end padding drops from 12 dp to 6 dp, beside the Cancel button. A new
        // SearchFocusHandler handles each focus change. enabled is true only in search mode with
        // non-empty text, so an empty string gives false.
        SearchBar(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .fillMaxWidth()
                .weight(1f, fill = false)
                .padding(
                    start = largeSpacing,
                    top = smallSpacing,
                    end = if (state.isSearchMode) smallSpacing else largeSpacing,
                    bottom = smallSpacing,
                )
                .background(MaterialTheme.colors.surface, RoundedCornerShape(largeSpacing))
                .focusRequester(focusRequester)
                .onFocusChanged { focusState ->
                    SearchFocusHandler(viewModel, rootViewModel).invoke(focusState)
                },
            value = state.searchText,
            onValueChanged = { SearchQueryChangeHandler(viewModel).invoke(it) },
            onSearch = onSearch,
            enabled = state.isSearchMode && state.searchText.isNotEmpty(),
            onClear = { viewModel.clearSearchText() },
        )
        // The Cancel button appears only in search mode and runs the same closeSearch routine as
        // Back.
        AnimatedVisibility(visible = state.isSearchMode) {
            TextButton(onClick = { closeSearch() }) {
                Text(text = stringResource(id = R.string.cancel))
            }
        }
    }
}

/**
 * Outside taps, Back and Cancel all call onDismiss, while only Delete calls onConfirm. The dialog
 * never hides itself; the caller decides by whether it composes it.
 */
@Composable
public fun ChatConfirmDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(
                onClick = { onConfirm() },
                colors = ButtonDefaults.textButtonColors(contentColor = AppColors.TextButton),
            ) {
                Text(text = stringResource(id = R.string.delete))
            }
        },
        dismissButton = {
            TextButton(
                onClick = { onDismiss() },
                colors = ButtonDefaults.textButtonColors(contentColor = AppColors.TextButton),
            ) {
                Text(text = stringResource(id = R.string.cancel))
            }
        },
        title = {
            Text(text = stringResource(id = R.string.delete_chat_title))
        },
        text = {
            Text(text = stringResource(id = R.string.delete_chat_message))
        },
    )
}
