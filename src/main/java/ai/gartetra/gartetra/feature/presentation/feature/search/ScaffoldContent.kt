package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.privacy.AiDataItem2
import app.privacy.DataMenuOption
import app.report.sheet.AbsDataViewModel
import app.ui.components.LoadingPanel

/**
 * プロフィール内検索の結果 (AI データ) の一覧。
 * 一覧の末尾まで来たら次のページを検索する。
 */
@Composable
internal fun ScaffoldContent(
    model: ProfileSearchResultViewModel,
    listState: LazyListState,
    navigator: NavController,
    scrolledToEnd: State<Boolean>,
) {
    val uiState = model.uiState.value
    // searchedData is a key, so when a page arrives and the list is still at its end, the effect
    // runs again and asks for the next page.
    LaunchedEffect(scrolledToEnd.value, uiState.searchedData, uiState.canDataFetchNext) {
        if (scrolledToEnd.value && uiState.canDataFetchNext) {
            model.searchProfiles(uiState.searchText, false)
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        val searchedData = uiState.searchedData
        // "No data" shows only for an empty result. Null, meaning nothing searched yet, shows an
        // empty list.
        if (searchedData != null && searchedData.isEmpty()) {
            Text(text = stringResource(R.string.No_Data), modifier = Modifier.align(Alignment.Center))
        }
        LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            // Null is treated as an empty list.
            items(searchedData.orEmpty()) { data ->
                AiDataItem2(
                    data = data,
                    userOwned = false,
                    signedInUser = model.state.value.signedInUser,
                    showVoice = false,
                    showMenu = false,
                    muted = false,
                    enabled = true,
                    onAIClicked = AiProfileNavigationAction(navigator, data),
                    onDataMenuSelected = { item, option ->
                        if (option == DataMenuOption.Report) {
                            model.performAction(item, AbsDataViewModel.DataActionType.REPORT)
                        }
                    },
                    onItemClicked = NoOpAIDataAction,
                    onVoiceModeClicked = NoOpAIDataCallback,
                )
            }
        }
        if (uiState.isDataSearching) {
            LoadingPanel()
        }
    }
}
