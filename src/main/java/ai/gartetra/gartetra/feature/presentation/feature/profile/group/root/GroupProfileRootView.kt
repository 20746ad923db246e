/*
 * Builds the group profile screen around a bottom sheet that holds the edit view. The view model's
 * edit mode and the sheet's position drive each other. Two effects run for the life of the
 * composition. The first watches the sheet and resets the mode to MAIN whenever it collapses. The
 * second handles view-model events: it refetches after a message and shows error text in a
 * snackbar. When the sheet content is composed, it opens or closes the sheet to match isEditMode,
 * while the body hosts the pull-to-refresh profile screen.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.compat.JsonCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import profile.ScreenMode

/**
 * Root of the group profile screen.
 *
 * The bottom sheet holds [GroupProfileEditView]; it is expanded while the
 * profile is in edit mode and collapsed otherwise. Collapsing the sheet, or
 * pressing back while it is expanded, returns the profile to [ScreenMode.MAIN].
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GroupProfileRootView(
    navController: NavController,
    jsonConverter: JsonCodec,
    uriHandler: UriHandler,
    coroutineScope: CoroutineScope,
    viewModel: GroupProfileViewModel,
) {
    val context = LocalContext.current
    // The safe cast yields null when the context is not a ComponentActivity, so the screen and its
    // back action must work with a null activity.
    val activity = context as? ComponentActivity
    val listState = rememberLazyListState()
    // This one scaffold state is shared by the sheet, the snackbar host, the back handler and the
    // child views.
    val aiCreateFormState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(BottomSheetValue.Collapsed),
    )

    // snapshotFlow also emits the starting Collapsed value, so MAIN is set once on first
    // composition as well as on every later collapse.
    LaunchedEffect(aiCreateFormState) {
        snapshotFlow { aiCreateFormState.bottomSheetState.currentValue }.collect { newState ->
            if (newState == BottomSheetValue.Collapsed) viewModel.setGroupProfileState(ScreenMode.MAIN, false)
        }
    }

    // Keyed on a constant, so collection starts once; collectLatest cancels an unfinished handler,
    // such as a snackbar still showing, when a newer event arrives.
    LaunchedEffect(true) {
        viewModel.events.collectLatest { event ->
            when (event) {
                is GroupProfileViewModel.GroupProfileEvent.MessageEvent -> {
                    // Leaving edit mode before refetching lets the sheet-content check below
                    // collapse the sheet.
                    viewModel.setGroupProfileState(ScreenMode.MAIN, false)
                    viewModel.fetchGroupProfile()
                }

                is GroupProfileViewModel.GroupProfileEvent.ErrorMessageEvent -> {
                    // A null message shows nothing; showSnackbar suspends until the snackbar is
                    // dismissed.
                    event.message?.let { aiCreateFormState.snackbarHostState.showSnackbar(it) }
                }
            }
        }
    }

    // Back is intercepted only while the sheet is expanded; otherwise it passes on to other
    // handlers.
    BackHandler(
        enabled = aiCreateFormState.bottomSheetState.isExpanded,
        onBack = { viewModel.setGroupProfileState(ScreenMode.MAIN, false) },
    )

    BottomSheetScaffold(
        sheetContent = {
            GroupProfileRootContent(
                navController = navController,
                uriHandler = uriHandler,
                viewModel = viewModel,
                bottomSheetState = aiCreateFormState,
                coroutineScope = coroutineScope,
            )

            if (viewModel.uiState.value.isEditMode) {
                // Composition cannot suspend, so expand and collapse are launched on the passed-in
                // scope; the state checks skip a launch when the sheet is already in place.
                if (aiCreateFormState.bottomSheetState.isCollapsed) {
                    coroutineScope.launch { aiCreateFormState.bottomSheetState.expand() }
                }
            } else {
                if (aiCreateFormState.bottomSheetState.isExpanded) {
                    coroutineScope.launch { aiCreateFormState.bottomSheetState.collapse() }
                }
            }
        },
        scaffoldState = aiCreateFormState,
        sheetGesturesEnabled = false,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetPeekHeight = 0.dp,
    ) {
        // The indicator follows isProgress; a pull resets the mode before refetching, just as the
        // message-event path does.
        val refreshState = rememberPullRefreshState(
            refreshing = viewModel.uiState.value.isProgress,
            onRefresh = {
                viewModel.setGroupProfileState(ScreenMode.MAIN, false)
                viewModel.fetchGroupProfile()
            },
        )

        // The top bar and the body call different GroupProfileScreen overloads; the body's returns
        // a function that is applied to the scaffold's padding.
        Scaffold(
            scaffoldState = rememberScaffoldState(),
            topBar = { GroupProfileScreen(navController, jsonConverter, viewModel) },
        ) {
            GroupProfileScreen(
                viewModel = viewModel,
                refreshState = refreshState,
                listState = listState,
                activity = activity,
                scope = coroutineScope,
                parentState = aiCreateFormState,
                navigator = navController,
                context = context,
            )(it)
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun GroupProfileRootContent(
    navController: NavController,
    uriHandler: UriHandler,
    viewModel: GroupProfileViewModel,
    bottomSheetState: BottomSheetScaffoldState,
    coroutineScope: CoroutineScope,
) {
    val screenMode = viewModel.uiState.value.groupProfileState

    // Both branches render the same edit view, so the sheet looks the same for every screen mode.
    when (screenMode) {
        ScreenMode.MAIN ->
            GroupProfileEditView(
                viewModel = viewModel,
                aiCreateFormState = bottomSheetState,
                coroutineScope = coroutineScope,
            )

        else ->
            GroupProfileEditView(
                viewModel = viewModel,
                aiCreateFormState = bottomSheetState,
                coroutineScope = coroutineScope,
            )
    }
}
