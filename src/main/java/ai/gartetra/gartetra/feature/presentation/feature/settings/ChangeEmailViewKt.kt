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
import ui.MessageView
import ui.ObserveLifecycle

@Composable
fun closeSheet(onClose: () -> Unit) {
    Scaffold(
        modifier = Modifier.fillMaxSize(1.0f),
        topBar = {
            MessageView(
                title = "",
                message = "",
                buttonText = stringResource(R.string.Close),
                icon = ChangeEmailSingletons.messageIcon,
                onButtonClick = onClose
            )
        }
    ) {}
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChangeEmailView(viewModel: ChangeEmailViewModel = hiltViewModel(), onClose: () -> Unit) {
    ObserveLifecycle(viewModel, LocalLifecycleOwner.current.lifecycle)
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(
        rememberBottomSheetState(BottomSheetValue.Collapsed)
    )

    // Back press collapses the sheet while it is expanded
    BackHandler(bottomSheetScaffoldState.bottomSheetState.isExpanded) {
        coroutineScope.launch { bottomSheetScaffoldState.bottomSheetState.collapse() }
    }

    LaunchedEffect(true) {
        viewModel.events.collectLatest { event ->
            if (event is ChangeEmailViewModel.Event.ShowMessage) {
                scaffoldState.snackbarHostState.showSnackbar(event.message)
            }
        }
    }

    val state = viewModel.state
    LaunchedEffect(state.value.isSheetVisible) {
        if (viewModel.state.value.isSheetVisible) {
            coroutineScope.launch { bottomSheetScaffoldState.bottomSheetState.expand() }
        } else {
            coroutineScope.launch { bottomSheetScaffoldState.bottomSheetState.collapse() }
        }
    }

    if (state.value.isEmailChanged) {
        closeSheet(onClose)
    } else {
        BottomSheetScaffold(
            sheetContent = {
                ChangeEmailSheet(
                    ChangeEmailConfirmAction(viewModel),
                    ChangeEmailCancelAction(coroutineScope, bottomSheetScaffoldState)
                )
            },
            scaffoldState = bottomSheetScaffoldState,
            sheetGesturesEnabled = false,
            sheetPeekHeight = 0.dp
        ) {
            Scaffold(
                modifier = Modifier.fillMaxSize(1.0f),
                scaffoldState = scaffoldState,
                topBar = ChangeEmailTopBar(onClose),
                content = ChangeEmailContent(viewModel)
            )
        }
    }
}
