/*
 * Shows a profile's follow requests from AIProfileViewModel's uiState inside a scaffold with a
 * closeable top bar and pull-to-refresh. Each list entry becomes a followRequestItem wired to two
 * actions: LogFollowClickAction for navigation and SetFollowAction for follow updates. The
 * isProgress flag drives both the refresh indicator and an overlaid LoadingPanel. System back and
 * the top bar's close action return to a root state through different view-model setters.
 */
package app.profile.follow

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.x0_2
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.components.LoadingPanel
import screen.ProfileScreen
import topbar.closeableTopBar

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun followRequestListView(
    navController: NavController,
    coroutineScope: CoroutineScope,
    rootViewModel: AIProfileViewModel,
) {
    val isProgress = rootViewModel.uiState.value.isProgress
    // The indicator is driven only by isProgress, so it hides only when uiState reports that
    // progress has ended, not when onRefresh returns.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isProgress,
        onRefresh = {
            rootViewModel.refresh(true)
        }
    )
    val context = x0_2.b_4.current as MainActivity

    // Back calls setScreen(ProfileScreen.ROOT) inside the given coroutine scope. The top bar's
    // close instead calls setAiProfileMenu(AIProfileMenu.ROOT), so the two exits change different
    // state.
    BackHandler {
        coroutineScope.launch {
            rootViewModel.setScreen(ProfileScreen.ROOT)
        }
    }

    LaunchedEffect(true) {
    }

    Scaffold(
        topBar = {
            closeableTopBar(
                stringResource(R.string.Follow_Request),
                NavigateToRootAction(rootViewModel)
            )
        }
    ) { paddingValues ->
        Box(
            modifier = g_2.d(Modifier, 1.0f)
                .padding(paddingValues)
                .pullRefresh(pullRefreshState)
        ) {
            val followRequestList = rootViewModel.uiState.value.followRequestList
            // A null list draws no content, leaving only the loading panel while isProgress is
            // set. An empty list shows the No_Requests text.
            if (followRequestList != null) {
                if (followRequestList.isEmpty()) {
                    //empty message
                    Text(
                        stringResource(R.string.No_Requests),
                        Modifier.align(Alignment.Center)
                    )
                } else {
                    LazyColumn(
                        g_2.d(Modifier, 1.0f)
                    ) {
                        // Each row builds its own action objects bound to its Follow, so clicks
                        // and follow changes always target that row's account.
                        items(followRequestList) { follow ->
                            followRequestItem(
                                follow,
                                LogFollowClickAction(follow, navController),
                                SetFollowAction(rootViewModel, follow)
                            )
                        }
                    }
                }
            }

            // This is drawn last inside the Box, so the panel sits over the list while progress is
            // set.
            if (rootViewModel.uiState.value.isProgress) {
                LoadingPanel()
            }
        }
    }
}
