/*
 * Draws the search result screen from the view model's state. An empty result list shows a no-data
 * message, a non-empty one shows a lazy column of results, and a loading panel is laid over them
 * while a search runs with nothing listed.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import androidx.navigation.NavController
import app.ui.components.LoadingPanel

@Composable
internal fun SearchResultScreenContent(
    viewModel: ProfileSearchResultViewModel,
    listState: LazyListState,
    navigator: NavController,
    refreshTrigger: State<Boolean>,
    innerPadding: PaddingValues,
) {
    Box(
        modifier = Modifier.fillMaxSize().padding(innerPadding)
    ) {
        // A null list, as after a page refresh starts, draws neither the message nor the column.
        viewModel.uiState.value.searchedData?.let { list ->
            if (list.isEmpty()) {
                Text(
                    text = stringResource(R.string.No_Data),
                    modifier = Modifier.align(Alignment.Center)
                )
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    content = SearchResultListContent(
                        items = list,
                        viewModel = viewModel,
                        listState = listState,
                        navigator = navigator,
                        refreshTrigger = refreshTrigger
                    )
                )
            }
        }
        val uiState = viewModel.uiState.value
        // Shown only when searching and the list is null or empty; with an empty list, both the
        // no-data text and the panel sit in the box. Appending to a non-empty list keeps its rows
        // visible instead.
        if (uiState.isDataSearching && (uiState.searchedData == null || uiState.searchedData.isEmpty())) {
            LoadingPanel()
        }
    }
}
