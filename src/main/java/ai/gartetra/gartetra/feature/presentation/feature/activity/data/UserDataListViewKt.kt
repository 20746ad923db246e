/*
 * Renders a user data list screen inside a bottom-sheet scaffold whose sheet shows a like, comment
 * or report panel, chosen by the action type in the view model state. UserDataListView owns the
 * sheet state and keeps it in step with the view model. A selected action expands the sheet and no
 * action collapses it. Collapsing the sheet, or pressing back while it is expanded, clears the
 * selection through selectTarget(null, null). Error events from the view model appear as
 * snackbars, and a recovery flag in the UI state starts a camera permission request that resets
 * the flag when the request returns or throws.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.SignedInUser
import androidx.activity.ComponentActivity
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.DataListViewModel.UiEvent
import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.DrawerValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberDrawerState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.report.sheet.AbsDataViewModel
import app.report.sheet.LikeBottomSheetView
import app.report.sheet.ReportBottomSheetView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.privacy.ObserveLifecycle
import timber.log.Timber

/**
 * Picks the panel from the current actionType; any other value renders nothing. The like panel
 * gets a new ScaffoldState built from a closed drawer and the bottom sheet's snackbar host, so its
 * snackbars show in this screen's host.
 */
@Composable
fun SheetContent(
    signedInUser: SignedInUser,
    navController: NavHostController,
    viewModel: AbsDataViewModel,
    scaffoldState: BottomSheetScaffoldState,
    coroutineScope: CoroutineScope,
) {
    when (viewModel.state.value.actionType) {
        AbsDataViewModel.DataActionType.LIKE -> {
            LikeBottomSheetView(
                navController = navController,
                viewModel = viewModel,
                scaffoldState = ScaffoldState(rememberDrawerState(DrawerValue.Closed), scaffoldState.snackbarHostState),
                coroutineScope = coroutineScope,
            )
        }

        AbsDataViewModel.DataActionType.COMMENT -> {
            // The comment panel is the only one that receives the signed-in user, which the caller
            // has already checked for null.
            DynamicDataSheetContent(user = signedInUser, navController = navController,
                viewModel = viewModel,
                scaffoldState = scaffoldState,
                coroutineScope = coroutineScope,
            )
        }

        AbsDataViewModel.DataActionType.REPORT -> {
            ReportBottomSheetView(viewModel, scaffoldState, coroutineScope)
        }

        else -> {}
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UserDataListView(
    navController: NavHostController,
    viewModel: DataListViewModel = hiltViewModel(),
) {
    viewModel.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)
    val context = LocalContext.current
    // The cast yields null when the context is not a ComponentActivity, and the back arrow in the
    // top bar then does nothing.
    val activity = context as? ComponentActivity

    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(initialValue = BottomSheetValue.Collapsed)
    )

    // Enabled only while the sheet is expanded, so back first clears the selection, which
    // collapses the sheet, instead of leaving the screen; once collapsed, back goes to the default
    // handling.
    BackHandler(enabled = scaffoldState.bottomSheetState.isExpanded) {
        viewModel.selectTarget(null, null)
    }
    // Watches the sheet's settled value and clears the selection whenever it becomes Collapsed,
    // covering swipe-down gestures as well as programmatic collapse. snapshotFlow also emits the
    // initial Collapsed value, so any selection is cleared when the screen starts.
    LaunchedEffect(scaffoldState) {
        snapshotFlow { scaffoldState.bottomSheetState.currentValue }.collect {
            if (it == BottomSheetValue.Collapsed) {
                viewModel.selectTarget(null, null)
            }
        }
    }

    // Show error events from the view model as snackbars
    LaunchedEffect(true) {
        // showSnackbar suspends until dismissed, and collectLatest cancels that wait when a newer
        // event arrives, so the newest error replaces the one on screen; other event types are
        // ignored.
        viewModel.uiEvent.collectLatest { event ->
            when (event) {
                is UiEvent.ShowError -> {
                    scaffoldState.snackbarHostState.showSnackbar(event.message)
                }

                else -> {}
            }
        }
    }

    BottomSheetScaffold(
        sheetContent = {
            val signedInUser = viewModel.state.value.signedInUser
            if (signedInUser != null) {
                // Expand the sheet while an action is selected, collapse it otherwise
                viewModel.state.value.actionType?.let {
                    SheetContent(
                        signedInUser = signedInUser,
                        navController = navController,
                        viewModel = viewModel,
                        scaffoldState = scaffoldState,
                        coroutineScope = coroutineScope,
                    )
                    // This launch runs again on every recomposition of the sheet content; the
                    // isCollapsed check keeps it from calling expand on a sheet that is already
                    // open.
                    coroutineScope.launch {
                        if (scaffoldState.bottomSheetState.isCollapsed) {
                            scaffoldState.bottomSheetState.expand()
                        }
                    }
                } ?: coroutineScope.launch {
                    // Collapsing here also triggers the watcher above, which calls
                    // selectTarget(null, null) again.
                    if (scaffoldState.bottomSheetState.isExpanded) {
                        scaffoldState.bottomSheetState.collapse()
                    }
                }
            }
        },
        scaffoldState = scaffoldState,
        sheetGesturesEnabled = true,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetPeekHeight = 0.dp,
    ) {
        // Main content
        val pullRefreshState = rememberPullRefreshState(
            refreshing = viewModel.uiState.value.isListRefreshing,
            onRefresh = { viewModel.loadData(isRefresh = true) },
        )
        // Remembered outside the inner Scaffold so the list's scroll position survives
        // recompositions of the main content.
        val listState = rememberLazyListState()
        // Uses its own ScaffoldState, separate from the bottom sheet's, so error snackbars from
        // uiEvent show only in the outer host.
        Scaffold(
            scaffoldState = rememberScaffoldState(),
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = { activity?.onBackPressedDispatcher?.onBackPressed() }) {
                            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                )
            },
        ) {
            // The pull-refresh state shows refreshing while uiState.isListRefreshing is true, and
            // a pull calls loadData(isRefresh = true).
            DataListContent(
                viewModel = viewModel,
                pullRefreshState = pullRefreshState,
                listState = listState,
                navController = navController,
            )
        }
    }

    // The grant result is only logged; either way the flag is reset to false, so a later change
    // back to true restarts the effect below.
    val webSocketRecoveryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { granted ->
            Timber.d("webSocketRecoveryLauncher event called. it = $granted")
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                isWebSocketRecovering = false,
            )
        }
    )

    val isWebSocketRecovering = viewModel.uiState.value.isWebSocketRecovering
    // Keyed on the flag, so the effect restarts on each change, but only a change to true launches
    // the request. If launch throws, the exception is recorded in Crashlytics and the flag is
    // reset just as the result callback does.
    LaunchedEffect(isWebSocketRecovering) {
        if (isWebSocketRecovering) {
            try {
                Timber.i("webSocketRecovery start")
                webSocketRecoveryLauncher.launch(Manifest.permission.CAMERA)
            } catch (e: Exception) {
                Timber.i("webSocketRecovery failure. ##event")
                FirebaseCrashlytics.getInstance().recordException(e)
                val newState = viewModel.uiState.value.copy(
                    isWebSocketRecovering = false,
                )
                viewModel.mutableUiState.value = newState
            }
        }
    }
}
