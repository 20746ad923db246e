/*
 * Composable screen that shows a data list under a top bar and drives a bottom sheet from view
 * model state. While a signed-in user is known, the sheet expands when the state carries an
 * actionType and collapses when it does not. Collapsing the sheet by gesture, and pressing back
 * while it is expanded, both call selectTarget(null, null), which links sheet visibility back to
 * the state. NotFoundError values from dataErrors are shown as snackbars in the sheet scaffold.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import androidx.activity.ComponentActivity
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.DynamicDataViewModel.DataError.NotFoundError
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DynamicDataView(
    navController: NavController,
    viewModel: DynamicDataViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Null when the context is not a ComponentActivity; the top bar receives it as is.
    val activity = context as? ComponentActivity

    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // The sheet starts collapsed, and with a peek height of zero it stays fully hidden until it is
    // expanded.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(initialValue = BottomSheetValue.Collapsed)
    )

    // Back while the sheet is open clears the pending action
    BackHandler(enabled = scaffoldState.bottomSheetState.isExpanded) {
        viewModel.selectTarget(null, null)
    }

    // snapshotFlow also emits the initial Collapsed value, so selectTarget(null, null) runs once
    // when the screen starts, and again after every collapse.
    LaunchedEffect(scaffoldState) {
        snapshotFlow { scaffoldState.bottomSheetState.currentValue }.collect {
            if (it == BottomSheetValue.Collapsed) {
                viewModel.selectTarget(null, null)
            }
        }
    }

    LaunchedEffect(Unit) {
        // collectLatest cancels a snackbar that is still showing when the next error arrives.
        viewModel.dataErrors.collectLatest {
            when (it) {
                is NotFoundError -> {
                    scaffoldState.snackbarHostState.showSnackbar(message = it.code)
                }

                else -> Unit
            }
        }
    }

    // Radius of the sheet's two rounded top corners.
    val bottomHeight = 16.dp

    BottomSheetScaffold(
        sheetContent = {
            val user = viewModel.state.value.signedInUser
            if (user != null) {
                // Holds the Job from the launch below when actionType is set and null otherwise;
                // only whether it is null is used.
                val dataPageState =
                    viewModel.state.value.actionType?.let {
                        DynamicDataSheetContent(
                            user = user,
                            navController = navController,
                            viewModel = viewModel,
                            scaffoldState = scaffoldState,
                            coroutineScope = coroutineScope
                        )
                        // This runs on every recomposition of the sheet content while an action is
                        // set, and the isCollapsed check keeps it from re-expanding a sheet that
                        // is already open.
                        coroutineScope.launch {
                            if (scaffoldState.bottomSheetState.isCollapsed) {
                                scaffoldState.bottomSheetState.expand()
                            }
                        }
                    }
                // With no action, an expanded sheet is collapsed, and that collapse reaches the
                // collector above, which calls selectTarget(null, null).
                if (dataPageState == null) {
                    coroutineScope.launch {
                        if (scaffoldState.bottomSheetState.isExpanded) {
                            scaffoldState.bottomSheetState.collapse()
                        }
                    }
                }
            }
        },
        scaffoldState = scaffoldState,
        sheetGesturesEnabled = true,
        sheetShape = RoundedCornerShape(topStart = bottomHeight, topEnd = bottomHeight),
        sheetPeekHeight = 0.dp,
        content = {
            Scaffold(
                scaffoldState = rememberScaffoldState(),
                topBar = {
                    DynamicDataTopBar(activity = activity)
                },
                content = {
                    DataScreenContent2(
                        viewModel = viewModel,
                        listState = listState,
                        navController = navController,
                        innerPadding = it,
                    )
                }
            )
        }
    )
}
