package profile

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.privacy.showTopBar
import app.profile.follow.LogFollowClickAction
import app.profile.follow.NavigateToRootAction
import app.profile.follow.SetFollowAction
import app.ui.components.LoadingPanel
import app.ui.items.FollowRequestItem

/**
 * 非公開AIへのフォローリクエストの一覧です (作成者のメニューの「フォローリクエスト」から開く)。
 * 行を押すと相手のプロフィール、ボタンで承認・拒否します。
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AIFollowRequestListView(navController: NavController, rootViewModel: AIProfileViewModel) {
    // uiState is read during composition, so the refresh indicator and the loading panel follow
    // isProgress on every change.
    val isProgress = rootViewModel.uiState.value.isProgress
    // Pulling reloads the list through the same call the creator menu makes before it opens this
    // screen.
    val pullRefreshState = rememberPullRefreshState(isProgress, { rootViewModel.fetchFollowRequestList(true) })

    // System back does the same as the top bar's back button and returns to the profile menu root,
    // not the previous nav entry.
    BackHandler(onBack = NavigateToRootAction(rootViewModel))

    Scaffold(
        topBar = { showTopBar(stringResource(R.string.Follow_Request), NavigateToRootAction(rootViewModel)) }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .pullRefresh(pullRefreshState)
        ) {
            val followRequestList = rootViewModel.uiState.value.followRequestList
            // A null list means it has not loaded yet. Neither rows nor the empty message show,
            // only the loading panel while isProgress is true.
            if (followRequestList != null) {
                if (followRequestList.isEmpty()) {
                    // The empty message only shows after a load returned no requests.
                    Text(stringResource(R.string.No_Requests), Modifier.align(Alignment.Center))
                } else {
                    LazyColumn(Modifier.fillMaxSize()) {
                        items(followRequestList) { follow ->
                            FollowRequestItem(
                                follow,
                                LogFollowClickAction(follow, navController),
                                SetFollowAction(rootViewModel, follow)
                            )
                        }
                    }
                }
            }
            // The panel comes last in the Box, so it draws over the list or the message.
            if (isProgress) {
                LoadingPanel()
            }
        }
    }
}
