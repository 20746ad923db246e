/*
 * Shows the follow-request screen of a user profile, driven by the state of the given
 * UserProfileViewModel. A scaffold holds a top bar whose action returns to the root profile menu,
 * and a pull-to-refresh box that refetches follow requests. The list area stays blank while the
 * list is null, shows an empty-state text when it is empty, or shows a lazy column with a paging
 * effect. A loading panel is drawn while isLoading is set, and message events from the view model
 * appear in the snackbar.
 */
package profile.follow.ui

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.profile.user.UserProfileViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.ui.components.LoadingPanel
import app.privacy.showTopBar
import kotlinx.coroutines.flow.collectLatest
import menu.UserProfileMenu

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FollowRequestListView(navController: NavController, rootViewModel: UserProfileViewModel) {
    val context = LocalContext.current
    val scaffoldState = rememberScaffoldState()
    // The refresh indicator follows isFollowRequestRefreshing, and pulling calls
    // fetchFollowRequests with true.
    val pullRefreshState = rememberPullRefreshState(rootViewModel.state.value.isFollowRequestRefreshing, {
        rootViewModel.fetchFollowRequests(true)
    })
    // System back goes to the root profile menu, the same as the top-bar action.
    BackHandler {
        rootViewModel.setUserProfileMenu(UserProfileMenu.ROOT)
    }
    // Show messages emitted by the view model in the snackbar
    LaunchedEffect(true) {
        // showSnackbar suspends until dismissal, so collectLatest lets a newer event cancel the
        // snackbar still showing; events whose message is null show nothing.
        rootViewModel.eventFlow.collectLatest { event ->
            if (event is UserProfileViewModel.UiEvent.ShowMessage) {
                val message = event.message
                if (message != null) {
                    scaffoldState.snackbarHostState.showSnackbar(message)
                }
            }
        }
    }
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            showTopBar(stringResource(R.string.Follow_Request), OpenRootProfileLambda(rootViewModel))
        },
    ) { paddingValues ->
        val listState = rememberLazyListState()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .pullRefresh(pullRefreshState)
        ) {
            val followRequests = rootViewModel.state.value.followRequestList
            // A null list means nothing is drawn in the list area.
            if (followRequests != null) {
                if (followRequests.isEmpty()) {
                    Text(stringResource(R.string.No_Requests), Modifier.align(Alignment.Center))
                } else {
                    LazyColumn(
                        Modifier.fillMaxSize(),
                        listState,
                        content = FollowRequestItems(rootViewModel, navController, followRequests),
                    )
                    // The effect is keyed only on listState, so a changed followRequests list does
                    // not restart it.
                    LaunchedEffect(listState, block = FollowRequestPagingEffect(listState, followRequests, rootViewModel))
                }
            }
            // The panel is declared after the list inside the Box, so it is drawn on top of it.
            if (rootViewModel.state.value.isLoading) {
                LoadingPanel()
            }
        }
    }
}
