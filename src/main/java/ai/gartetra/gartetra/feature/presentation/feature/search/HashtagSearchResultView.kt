/*
 * Shows a search field above account results, both driven by the same AllSearchResultViewModel.
 * Typing or clearing calls search with the text, while submitting clears focus and calls refresh
 * with the state's searchKeyword rather than its query. Error effects from the view model become
 * toasts.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.AppLog
import search.ui.SearchField
import app.media.ToastHolder.ToastHelper

/**
 * 検索結果表示
 */
@Composable
fun HashtagSearchResultView(
    navController: NavController,
    viewModel: AllSearchResultViewModel = hiltViewModel(),
) {
    // Runs on every recomposition, not once per screen.
    AppLog.log("HashtagSearchResultView start.")

    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // 検索エラーが通知されたらトーストを表示する
    LaunchedEffect(true) {
        scope.launch {
            // The constant key means collection starts once when the view enters composition;
            // collectLatest cancels an unfinished handler when a newer effect arrives.
            viewModel.effects.collectLatest { event ->
                when (event) {
                    is AllSearchResultViewModel.AllSearchEffect.AllSearchErrorEffect -> {
                        ToastHelper.showToast(context, event.message)
                    }
                    else -> Unit
                }
            }
        }
    }

    Column {

        // 検索バー
        SearchField(
            value = viewModel.uiState.value.query,
            onValueChanged = { query ->
                viewModel.search(query)
            },
            onClear = {
                viewModel.search("")
            },
            onFocusChanged = {},
            onSearch = {
                focusManager.clearFocus()
                viewModel.refresh(true, viewModel.uiState.value.searchKeyword)
            }
        )
        // Receives the same view model, so results follow the search state set above.
        AccountSearchResults(navController, viewModel)
    }
}
