/*
 * Draws the point history screen: a back-button top bar, a tab row with one tab per
 * PointHistoryViewModel.Page, and a horizontal pager whose pages show the histories.
 * PointHistoryRoute collects UI state and messages from the view model and hands them to
 * PointHistoryScreen, which holds only pager, coroutine and snackbar state itself. Page changes
 * travel back to the view model along one path: the pager's current page is observed through
 * snapshotFlow and forwarded to changePageTo. Tab clicks only scroll the pager, so swipes and taps
 * both reach the view model the same way.
 */
package ai.gartetra.gartetra.feature.presentation.feature.pointHistory

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.pointHistory.PointHistory
import ai.gartetra.gartetra.domain.model.pointHistory.PointHistoryItem

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import app.privacy.showTopBar as BackButtonTopBar
import app.privacy.ObserveLifecycle

import androidx.compose.foundation.layout.Arrangement

import kotlinx.coroutines.launch

import androidx.compose.ui.graphics.Color

import androidx.compose.ui.text.font.FontWeight
import app.theme.ThemedContent

/**
 * Shows one history entry as a row, with name and date stacked on the left and the point value on
 * the right, followed by a divider.
 */
@Composable
fun PointHistoryItemRow(
    item: PointHistoryItem
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp
                ),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    text = item.name,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = item.date,
                    fontSize = 12.sp
                )
            }
            // Points are formatted with grouping separators for the default locale, so 12345 shows
            // as 12,345 in English locales. Negative values are drawn red, while zero and positive
            // values use the theme's primary color.
            Text(
                text = "%,d".format(item.point),
                color = if (item.point < 0) {
                    Color.Red
                } else {
                    MaterialTheme.colorScheme.primary
                },
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        HorizontalDivider()
    }
}

/**
 * Navigation entry point: it obtains the view model through Hilt unless one is passed in, and
 * wires its state and messages into PointHistoryScreen.
 */
@Composable
fun PointHistoryRoute(
    onBackButtonClick: () -> Unit,
    model: PointHistoryViewModel = hiltViewModel()
) {
    model.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)
    val pointHistoryUiState: State<PointHistoryViewModel.UiState> = model.stateFlow.collectAsState()
    // Starts as null, so no snackbar appears until the first message is emitted.
    val message: State<PointHistoryViewModel.Message?> = model.messageFlow.collectAsState(initial = null)
    ThemedContent {
        PointHistoryScreen(
            pointHistories = pointHistoryUiState.value.pointHistories,
            message = message.value,
            onPageChanged = PointHistoryPageChangeHandler(model),
            onBackButtonClick = onBackButtonClick
        )
    }
}

@Composable
fun PointHistoryScreen(
    pointHistories: Map<PointHistoryViewModel.Page, PointHistory>,
    message: PointHistoryViewModel.Message?,
    onPageChanged: (itemIndex: Int) -> Unit,
    onBackButtonClick: () -> Unit
) {
    // Remembered so the same host survives recomposition and keeps its current snackbar.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on message, so a different message cancels the pending showSnackbar call and shows the
    // new text. An equal message does not restart the effect, and null shows nothing.
    LaunchedEffect(message) {
        if (message != null) {
            snackbarHostState.showSnackbar(message.text)
        }
    }

    // The page count comes from the Page entries, so tab indices and page indices refer to the
    // same Page.
    val pagerState = rememberPagerState(
        pageCount = PagerStateInitializer.INSTANCE
    )

    val coroutineScope = rememberCoroutineScope()

    // 表示中のページが変わるたびに通知する
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page on start and then each time it changes to a
        // different value. The view model therefore also learns the initial page.
        snapshotFlow(PagerCurrentPageGetter(pagerState))
            .collect(PageChangedCollector(onPageChanged))
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            BackButtonTopBar(
                stringResource(R.string.point_history),
                onBackButtonClick
            )
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues)
        ) {
            // The selected tab follows pagerState.currentPage, so swiping the pager moves the tab
            // indicator too.
            TabRow(
                selectedTabIndex = pagerState.currentPage
            ) {
                PointHistoryViewModel.Page.entries.forEachIndexed { index, page ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = {
                            coroutineScope.launch {
                                // Scrolling runs in the remembered scope because onClick cannot
                                // suspend. The resulting page change is reported by the
                                // snapshotFlow collector, not here.
                                pagerState.animateScrollToPage(index)
                            }
                        },
                        text = {
                            MonthTabLabel(index)()
                        }
                    )
                }
            }
            HorizontalPager(
                state = pagerState
            ) { pageIndex ->
                HistoryPagerPage(pointHistories)(this, pageIndex)
            }
        }
    }
}
