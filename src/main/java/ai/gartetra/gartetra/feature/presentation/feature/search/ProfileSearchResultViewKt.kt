/*
 * Builds a profile search screen: a search field above a result list, plus a bottom sheet that
 * follows the view model's state. ProfileSearchResultView connects the model to the lifecycle,
 * shows error effects as snackbars and wires up the search field. It then hands one
 * BottomSheetScaffoldState to DataSearchResultView. That view expands the sheet when the state has
 * a signed-in user and an action type, and collapses it when the action type is null. It also
 * clears the selected target on back press or whenever the sheet settles collapsed, so the sheet
 * and the selection stay in step.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.feature.presentation.feature.activity.data.DynamicDataSheetContent
import ai.gartetra.gartetra.feature.presentation.feature.search.ProfileSearchResultViewModel.ProfileSearchEffect
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.privacy.ObserveLifecycle
import scroll.isScrolledToEnd
import search.ui.SearchField

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun DataSearchResultView(
    navigator: NavHostController,
    scaffoldState: BottomSheetScaffoldState,
    model: ProfileSearchResultViewModel
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // derivedStateOf makes readers recompose only when the end-of-list boolean flips, not on every
    // scroll offset change.
    val scrolledToEnd = remember { derivedStateOf { listState.isScrolledToEnd() } }

    // Back is intercepted only while the sheet is expanded, so it clears the selection instead of
    // leaving the screen; when collapsed, back goes to the normal handler.
    BackHandler(scaffoldState.bottomSheetState.isExpanded) {
        model.selectTarget(null, null)
    }

    // Covers collapses not made through back, such as a swipe down (sheet gestures are enabled):
    // each time the settled value becomes Collapsed, the selection is cleared.
    LaunchedEffect(scaffoldState) {
        snapshotFlow { scaffoldState.bottomSheetState.currentValue }.collect {
            if (it == BottomSheetValue.Collapsed) {
                model.selectTarget(null, null)
            }
        }
    }
    BottomSheetScaffold(
        sheetContent =  {
            val it = model.state.value
            if (it.signedInUser != null) {
                if (it.actionType == null) {
                    // A launch inside composition runs again on every recomposition of the sheet
                    // content; the isExpanded check keeps repeated launches from animating a sheet
                    // that is already collapsed.
                    coroutineScope.launch {
                        if (scaffoldState.bottomSheetState.isExpanded) {
                            scaffoldState.bottomSheetState.collapse()
                        }
                    }
                } else {
                    // The sheet content gets the same scaffold state and scope, so it can open or
                    // close the sheet itself.
                    DynamicDataSheetContent(
                        it.signedInUser,
                        navigator,
                        model,
                        scaffoldState,
                        coroutineScope
                    )

                    // Mirrors the collapse branch: the isCollapsed check makes repeated
                    // recompositions start the expand animation only once per opening.
                    coroutineScope.launch {
                        if (scaffoldState.bottomSheetState.isCollapsed) {
                            scaffoldState.bottomSheetState.expand()
                        }
                    }
                }
            }

        },
        scaffoldState = scaffoldState,
        sheetGesturesEnabled = true,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetPeekHeight = 0.dp,
        content = {
            Scaffold(scaffoldState = rememberScaffoldState()) {
                ScaffoldContent(model, listState, navigator, scrolledToEnd)
            }
        }
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ProfileSearchResultView(
    navController: NavHostController,
    model: ProfileSearchResultViewModel = hiltViewModel()
) {
    val lifecycleOwner = LocalLifecycleOwner.current.lifecycle
    model.ObserveLifecycle(lifecycleOwner)
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // The sheet starts collapsed, and with peek height 0 it is fully hidden; this state is shared
    // with DataSearchResultView, and its snackbar host shows the errors below.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)
    )

    // Keyed on a constant, so the collector starts once per entry into composition; collectLatest
    // cancels a still-showing snackbar when a newer effect arrives.
    LaunchedEffect(true) {
        coroutineScope.launch {
            model.effects.collectLatest {
                when (it) {
                    is ProfileSearchEffect.ProfileSearchErrorEffect -> {
                        // Only error effects reach the user here; the else branch drops the rest.
                        scaffoldState.snackbarHostState.showSnackbar(it.message)
                    }

                    else -> { /* do nothing */
                    }
                }
            }
        }
    }

    Column {
        SearchField(
            value = model.uiState.value.searchText,
            onValueChanged = model::updateSearchText,
            onClear = { model.updateSearchText("") },
            onFocusChanged = { },
            onSearch = just@{
                ProfileSearchResultViewModel.refreshSearch(model, true)
            }
        )
        DataSearchResultView(navController, scaffoldState, model)
    }

}
