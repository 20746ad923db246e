/*
 * Builds the change-email screen from a view model. ChangeEmailView observes the view model's
 * lifecycle and shows each ShowError event in a snackbar. It expands or collapses a hidden bottom
 * sheet to follow the recentLoginRequired flag. Once isEmailSent becomes true, the whole screen is
 * replaced by closeSheet, which shows the sent content with only a Close action.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.R
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.privacy.ObserveLifecycle
import app.privacy.showConfirmDialog

/**
 * Shows the sent-email content under a confirm-dialog top bar that has an empty title and cancel
 * label; its OK action calls onClose and its back action does nothing.
 */
@Composable
fun closeSheet(onClose: () -> Unit) {
    Scaffold(
        modifier = Modifier.fillMaxSize(1.0f),
        topBar = {
            showConfirmDialog(
                cancelLabel = "",
                title = "",
                okLabel = stringResource(R.string.Close),
                onBack = {},
                onAction = onClose
            )
        },
        content = { ChangeEmailSentContent(it) }
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChangeEmailView(viewModel: ChangeEmailViewModel = hiltViewModel(), onClose: () -> Unit) {
    // Ties the view model to the host lifecycle so it can react to lifecycle events.
    viewModel.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(
        rememberBottomSheetState(BottomSheetValue.Collapsed)
    )

    // Back press, like Cancel, drops the re-login request while the sheet is expanded; the effect below collapses it
    BackHandler(bottomSheetScaffoldState.bottomSheetState.isExpanded) {
        viewModel.resetRecentLoginRequired()
    }

    // The constant key starts this collector once per composition; collectLatest cancels a
    // snackbar that is still showing when a newer event arrives.
    LaunchedEffect(true) {
        viewModel.events.collectLatest { event ->
            if (event is ChangeEmailViewModel.UiEvent.ShowError) {
                scaffoldState.snackbarHostState.showSnackbar(event.message)
            }
        }
    }

    val state = viewModel.uiState
    // Keyed on the flag so the effect reruns on every flip, moving the sheet to match.
    LaunchedEffect(state.value.recentLoginRequired) {
        if (viewModel.uiState.value.recentLoginRequired) {
            coroutineScope.launch { bottomSheetScaffoldState.bottomSheetState.expand() }
        } else {
            coroutineScope.launch { bottomSheetScaffoldState.bottomSheetState.collapse() }
        }
    }

    // Once this is true, the bottom sheet and its back handler leave composition, so the sheet
    // cannot reappear.
    if (state.value.isEmailSent) {
        closeSheet(onClose)
    } else {
        // A zero peek height with gestures off keeps the sheet hidden and undraggable, so only the
        // recentLoginRequired flag can open or close it.
        BottomSheetScaffold(
            sheetContent = {
                ChangeEmailSheet(
                    ChangeEmailConfirmAction(viewModel),
                    ResetRecentLoginRequiredFunction(viewModel)
                )
            },
            scaffoldState = bottomSheetScaffoldState,
            sheetGesturesEnabled = false,
            sheetPeekHeight = 0.dp
        ) {
            Scaffold(
                modifier = Modifier.fillMaxSize(1.0f),
                scaffoldState = scaffoldState,
                topBar = { ChangeEmailTopBar(onClose)() },
                content = { ChangeEmailContent(viewModel)(it) }
            )
        }
    }
}
