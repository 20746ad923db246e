/*
 * Builds the padded scaffold body for the AI data list from viewModel.uiState. A null list draws
 * nothing, an empty list draws a centered No_Data text, and any other list draws a pull-to-refresh
 * LazyColumn with an optional paging footer. A LaunchedEffect watches the last visible row and
 * calls fetchData as the user nears the end. The refresh overlay and the indicator come last in
 * the Box, so they draw on top.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.R
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import datalist.ui.DataListItem
import datalist.ui.ItemLambdas
import datalist.ui.ListIndexProbe
import kotlinx.coroutines.flow.collectLatest
import logging.AppLog
import app.theme.IndicatorColor

/**
 * Returned as a lambda so a scaffold can supply innerPadding; the one pullRefreshState drives both
 * the list gesture and the indicator.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun DataListScreenContent(
    viewModel: DataListViewModel,
    pullRefreshState: PullRefreshState,
    lazyListState: LazyListState,
    navigator: NavController,
): @Composable (PaddingValues) -> Unit =
    @Composable { innerPadding ->
        Box(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
        ) {
            val listState = viewModel.uiState.value
            val aiDataList = listState.aiDataList
            // A null list draws no content, but the refresh overlay and indicator below still
            // appear.
            if (aiDataList == null) {
                // Nothing to display
            } else {
                if (aiDataList.isEmpty()) {
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = stringResource(R.string.No_Data),
                    )
                } else {
                    // pullRefresh sits only on this list, so the pull gesture exists only when
                    // there are items.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().padding(start = 12.dp).pullRefresh(pullRefreshState),
                        state = lazyListState,
                    ) {
                        // With null keys, rows are identified by their position; DataListItem
                        // builds each row from aiDataList.
                        items(
                            count = aiDataList.size,
                            key = null,
                            contentType = ListIndexProbe(aiDataList),
                            itemContent = DataListItem(viewModel, lazyListState, navigator, aiDataList),
                        )

                        // This footer row can make the rendered count one more than
                        // aiDataList.size.
                        if (viewModel.uiState.value.isListPaging) {
                            item(
                                key = null,
                                contentType = null,
                                content = ItemLambdas.itemContent,
                            )
                        }
                    }

                    // Load more
                    LaunchedEffect(lazyListState, aiDataList) {
                        // Keyed on the list instance, so a new aiDataList restarts this collector
                        // with its own threshold.
                        AppLog.log("#LaunchedEffect for scrollState")
                        snapshotFlow {
                            AppLog.log("#LaunchedEffect at snapshot")
                            // Emits only when the last visible index changes, and emits null when
                            // no row is visible.
                            lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                        }.collectLatest { lastVisibleItemIndex ->
                            AppLog.log("#LaunchedEffect collectLatest. lastIndex = $lastVisibleItemIndex")
                            if (lastVisibleItemIndex != null) {
                                // With 20 items, lastIndex is 19, so seeing row 18 or 19 calls
                                // fetchData.
                                if (lastVisibleItemIndex >= aiDataList.lastIndex - 1) {
                                    viewModel.fetchData(paging = false)
                                }
                            }
                        }
                    }
                }
            }

            // Fades the refreshing content in over the list while isListRefreshing is true.
            AnimatedVisibility(
                visible = viewModel.uiState.value.isListRefreshing,
                enter = fadeIn(),
                exit = fadeOut(),
                content = ItemLambdas.refreshingContent,
            )
            PullRefreshIndicator(
                refreshing = viewModel.uiState.value.isListRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = IndicatorColor,
            )
        }
    }
