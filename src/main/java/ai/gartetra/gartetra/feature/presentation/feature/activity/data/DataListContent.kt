package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

/**
 * ユーザーの AI データ (または いいねしたデータ) の一覧。引っ張って更新し、末尾まで来たら続きを読む。
 * 行を押すとそのボイスを鳴らし、ボイスのボタンで自動再生を切り替える。
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DataListContent(
    viewModel: DataListViewModel,
    pullRefreshState: PullRefreshState,
    listState: LazyListState,
    navController: NavHostController,
) {
    val uiState = viewModel.uiState.value
    val aiDataList = uiState.aiDataList.orEmpty()
    Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        // A null list means nothing has loaded yet. The empty message shows only after a load
        // returned no rows.
        if (uiState.aiDataList != null && aiDataList.isEmpty()) {
            Text(text = stringResource(R.string.No_Data), modifier = Modifier.align(Alignment.Center))
        }
        LazyColumn(modifier = Modifier.fillMaxSize().padding(start = 12.dp), state = listState) {
            items(count = aiDataList.size) { index ->
                val aiData = aiDataList[index]
                Box(modifier = Modifier.clickable { navController.navigate("dynamic_data/${aiData.dataId.value}/ ") }) {
                    DynamicDataItem(
                        aiData, navController, viewModel, viewModel::likeData, DataLikeAction(viewModel), DataMenuHandler(viewModel),
                        PlayableItemClickHandler(viewModel), DataToggleAction(viewModel), uiState.isAutoPlay, showVoice = true,
                    )
                }
                // 見えている範囲の真ん中の行が今の行 (DataListItem と同じ): 変わったら覚え、自動再生ならそのボイスを鳴らす
                val middleIndex = listState.firstVisibleItemIndex + ((listState.layoutInfo.visibleItemsInfo.size - 1) / 2)
                // Middle row example: with the first visible index at 10 and 5 rows visible, 10 +
                // (4 / 2) = 12. With 4 rows visible it is 10 + 1 = 11, so the upper middle wins.
                // The id check stops a row that is already current from being set again.
                if (index == middleIndex && uiState.currentData?.id != aiData.id) {
                    // Keyed on the row id, so the effect runs once each time a new row becomes the
                    // middle one.
                    LaunchedEffect(aiData.id) {
                        viewModel.mutableUiState.value = viewModel.uiState.value.copy(currentData = aiData)
                        // Reads isAutoPlay from the live state rather than the captured uiState,
                        // so a toggle made just before the effect starts is respected.
                        if (viewModel.uiState.value.isAutoPlay) viewModel.playAIData(aiData, true)
                    }
                }
                // Keyed on the list size, so the last row requests the next page once per size. A
                // page that adds no rows leaves the size unchanged and triggers no further request
                // from here.
                if (index == aiDataList.lastIndex) {
                    LaunchedEffect(aiDataList.size) { RefreshDataAction(viewModel).invoke() }
                }
            }
            if (uiState.isListPaging) {
                item {
                    Box(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    }
                }
            }
        }
        // Driven by isListRefreshing only. Paging shows the separate spinner row above.
        PullRefreshIndicator(uiState.isListRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}
