/*
 * Renders the search results screen: a search field, a two-tab row and a horizontal pager whose
 * page 0 lists accounts and page 1 lists messages, all read from one shared
 * AllSearchResultViewModel's uiState. Each list page shows an empty-text message, a LazyColumn or
 * a loading panel, depending on whether its list is empty, filled or null and still loading. The
 * tab row and the pager share one PagerState, so tapping a tab animates the pager and swiping
 * moves the indicator. A non-null selectedAccount in state opens a confirmation dialog, and its
 * confirm button calls unblock or dismiss on the view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.account.SearchedAccount
import ai.gartetra.gartetra.domain.model.search.Message

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.AlertDialog
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import androidx.hilt.navigation.compose.hiltViewModel

import kotlinx.coroutines.launch
import app.ui.components.LoadingPanel
import app.privacy.ObserveLifecycle
import app.theme.AppColors
import logging.AppLog
import search.ui.AllSearchResultItem
import search.ui.MessageSearchResultItem
import search.ui.SearchField

/**
 * Accounts page: picks empty text, list or loading panel from the current uiState snapshot and
 * keeps a paging effect tied to the list.
 */
@Composable
fun AccountSearchResults(
    navController: androidx.navigation.NavController,
    viewModel: AllSearchResultViewModel,
) {
    val listState = rememberLazyListState()

    Box(modifier = Modifier.fillMaxSize()) {
        val state = viewModel.uiState.value

        val accounts: List<SearchedAccount>? = state.accounts

        // A null list draws neither the text nor the list, so only the loading panel below can
        // appear.
        accounts?.let {
            if (it.isEmpty()) {
                Text(
                    text = stringResource(id = R.string.No_Accounts),
                    modifier = Modifier.align(Alignment.Center),
                )
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                ) {
                    items(it) { account ->
                        AllSearchResultItem(account, navController, viewModel)
                    }
                    // trailing progress row while the next page is loading
                    if (viewModel.uiState.value.isAccountsLoadingMore) {
                        // Reads viewModel.uiState.value again instead of the captured state; both
                        // come from the same uiState.
                        item {
                            LoadingPanel()
                        }
                    }
                }

                // Any change of key cancels and relaunches the effect, e.g. the list growing from
                // 20 to 40 rows after a page arrives, so the effect always works on the latest
                // list and flags.
                LaunchedEffect(
                    listState,
                    it.size,
                    state.isAccountsLoadingMore,
                    state.hasMoreAccounts,
                ) {
                    // AccountSearchEffect returns a function that is invoked with this effect's
                    // CoroutineScope, so its work is cancelled along with the effect.
                    AccountSearchEffect(viewModel, listState, it)(this)
                }
            }

        }

        // Drawn after the list inside the Box and only while no accounts are shown: with isLoading
        // and 0 or null accounts it appears, with 5 accounts it does not.
        if (state.isLoading && (state.accounts.isNullOrEmpty())) {
            LoadingPanel()
        }

        // Dismissing writes selectedAccount = null straight into _uiState, which removes the
        // dialog; confirming does not clear it here.
        state.selectedAccount?.let { account ->
            AccountActionDialog(
                account = account,
                onDismiss = {
                    viewModel._uiState.value = viewModel.uiState.value.copy(selectedAccount = null)
                },
                onConfirm = {
                    if (account.relationship.isBlocking) {
                        // The branch uses the same isBlocking flag as the dialog's button label,
                        // so the action matches the button text.
                        viewModel.unblockAccount(account)
                    } else {
                        viewModel.dismissAccount(account, true)
                    }
                }
            )
        }
    }
}

/**
 * Screen entry point: wires the lifecycle, starts the one-off screen effect and lays out the
 * field, the tabs and the pager.
 */
@Composable
internal fun SearchResultView(
    navController: androidx.navigation.NavController,
    model: AllSearchResultViewModel = hiltViewModel()
) {
    model.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)
    AppLog.d("SearchResultView start.")

    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val state = model.uiState.value
    // The page count of 2 must match the two tabs and the two when branches below.
    val pagerState = rememberPagerState(pageCount = { 2 })

    // The constant key makes the effect run once per entry into composition, not on each
    // recomposition; it gets the remembered scope and context as well as its own scope.
    LaunchedEffect(true) {
        SearchResultViewEffect(scope, model, context)(this)
    }

    Column {
        SearchField(
            state.query,
            { model.search(it) },
            { model.search("") },
            {},
            {
                // Focus is dropped from the field before refresh(true, searchKeyword) reloads the
                // results.
                focusManager.clearFocus()
                model.uiState.value.let {
                    model.refresh(true, it.searchKeyword)
                }
            }
        )

        SearchResultTabs(pagerState)
        HorizontalPager(
            state = pagerState
        ) { it ->
            AppLog.d("SearchResultView horizontalPager. it = $it")
            // selectTab runs during composition of each page, so the view model's tab follows
            // whichever page was composed last.
            when (it) {
                0 -> {
                    model.selectTab(AllSearchResultViewModel.SearchTab.ACCOUNT)
                    // accounts
                    AccountSearchResults(
                        navController = navController,
                        viewModel =  model,
                    )
                }
                1 -> {
                    model.selectTab(AllSearchResultViewModel.SearchTab.MESSAGE)
                    // messages
                    MessageSearchResults(
                        navController = navController,
                        model = model,
                    )
                }
            }
        }
    }
}

/**
 * Button text and body text switch on relationship.isBlocking, so one dialog covers both unblock
 * and unfollow.
 */
@Composable
fun AccountActionDialog(
    account: SearchedAccount,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(if (account.relationship.isBlocking) "Unblock" else "Unfollow")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Cancel")
            }
        },
        title = {
            Text("Confirm")
        },
        text = {
            Text(
                text = if (account.relationship.isBlocking)
                    stringResource(R.string.Are_you_sure_to_unblock_this_account)
                else
                    stringResource(R.string.Are_you_sure_to_unfollow_this_account)
            )
        }
    )
}

/**
 * Tab row bound to the pager's currentPage; it holds no selection state of its own.
 */
@Composable
fun SearchResultTabs(
    pagerState: PagerState,
) {
    val scope = rememberCoroutineScope()

    AppLog.d("TabLayout. pageState.currentpage = ${pagerState.currentPage}")
    // tabPositions is indexed by currentPage, which stays within 0..1 because there are two tabs.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                color = AppColors.Primary
            )
        },
        divider = {}
    ) {
        Tab(
            selected = (pagerState.currentPage == 0),
            onClick = {
                scope.launch {
                    // animateScrollToPage suspends, so it is launched in the remembered scope
                    // rather than called from onClick.
                    pagerState.animateScrollToPage(0)
                }
            },
            text = {
                Text(
                    text = stringResource(id = R.string.Accounts),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        )
        Tab(
            selected = (pagerState.currentPage == 1),
            onClick = {
                scope.launch {
                    // Same pattern as the first tab, targeting page 1.
                    pagerState.animateScrollToPage(1)
                }
            },
            text = {
                Text(
                    text = stringResource(id = R.string.Messages),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        )
    }
}

/**
 * Messages page: follows the accounts page, but without a trailing loading-more row or an action
 * dialog.
 */
@Composable
fun MessageSearchResults(
    navController: androidx.navigation.NavController,
    model: AllSearchResultViewModel,
) {
    AppLog.d("MessageSearchResultView start.")
    val listState = rememberLazyListState()
    val state = model.uiState.value

    Box(modifier = Modifier.fillMaxSize()) {
        val messages: List<Message>? = state.messages

        messages?.let {
            // The check uses the outer messages, which is the same list as it inside let.
            if (messages.isEmpty()) {
                Text(
                    text = stringResource(id = R.string.No_Chats),
                    modifier = Modifier.align(Alignment.Center)
                )
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                ) {
                    items(it) { message ->
                        MessageSearchResultItem(message, navController, model)
                    }
                }
                LaunchedEffect(
                    listState,
                    it.size,
                    state.isMessagesLoadingMore,
                    state.hasMoreMessages,
                ) {
                    // Relaunched on the same kind of keys as the accounts effect, using the
                    // message loading flags instead.
                    MessageSearchResultEffect(model, listState, it)(this)
                }
            }
        }
    }

    // The panel is placed after the Box, not inside it, and uses isMessagesLoading rather than the
    // accounts' isLoading.
    if (state.isMessagesLoading && (state.messages.isNullOrEmpty())) {
        LoadingPanel()
    }
}
