/*
 * Builds the screen that lists blocked accounts, backed by a Hilt-provided BlockingListViewModel.
 * The screen reads the view model's state to pick the content: an empty-list message, the paged
 * list, a loading overlay or an unblock dialog. Error events from the view model appear as
 * snackbars. Row and dialog callbacks call back into the same view model, and the state changes
 * they cause recompose this view.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.common

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.account.BlockedAccount
import androidx.activity.ComponentActivity
import app.privacy.ObserveLifecycle
import app.privacy.showTopBar

import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.material.AlertDialog
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import kotlinx.coroutines.flow.collectLatest
import app.ui.components.LoadingPanel

@Composable
fun BlockingListView(
    navController: NavController,
    model: BlockingListViewModel = hiltViewModel(),
) {
    // Ties the view model to this screen's lifecycle owner.
    model.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)

    // The safe cast yields null if the context is not a ComponentActivity, and then the back
    // action does nothing.
    val context = LocalContext.current as? ComponentActivity
    val scaffoldState = rememberScaffoldState()

    val modelState by model.state

    // The constant key starts this collector once while the screen is in composition.
    // collectLatest cancels a snackbar that is still waiting when a newer event arrives.
    LaunchedEffect(true) {
        model.events.collectLatest { event ->
            when (event) {
                is BlockingListViewModel.UiEvent.ErrorEvent -> {
                    // Error events without a message are dropped silently.
                    event.message?.let {
                        scaffoldState.snackbarHostState.showSnackbar(it)
                    }
                }
                else -> {}
            }
        }
    }

    val listState = rememberLazyListState()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        topBar = {
            showTopBar(
                title = stringResource(R.string.Blocked_Accounts),
                onBack = OnBackPressedAction(context),
            )
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
        ) {
            // A null list draws nothing here, which differs from an empty list, which shows the
            // no-accounts text.
            modelState.blockedAccountList?.run {
                // Only entries whose relationship is still blocking are shown. An account whose
                // relationship is no longer blocking drops out on the next recomposition.
                val blockedAccounts = this.filter {
                    it.relationship.isBlocking
                }
                when (blockedAccounts.isEmpty()) {
                    true -> Text(
                        text = stringResource(R.string.No_Accounts),
                        modifier = Modifier.align(Alignment.Center),
                        fontSize = 16.sp,
                    )
                    false -> LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        content = BlockedAccountListContent(
                            accounts = blockedAccounts,
                            viewModel = model,
                            listState = listState,
                            navController = navController,
                        ),
                    )
                }
            }

            // The loading panel is declared after the list inside the Box, so it draws on top of
            // it.
            if (modelState.isListRefreshing) {
                LoadingPanel()
            }
        }

        // The dialog appears whenever a target account is set in state. Dismissing it clears the
        // target, and confirming calls BlockAccountAction.
        modelState.targetAccount?.let {
            BlockedAccountItem(
                account = it,
                onDismiss = ClearSelectedAccountAction(model),
                onConfirm = BlockAccountAction(model, it),
            )
        }
    }
}

/**
 * Two-button confirmation dialog. Tapping outside it and pressing Cancel both run the same
 * onDismiss callback.
 */
@Composable
fun BlockedAccountItem(
    account: BlockedAccount,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = "Unblock")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = "Cancel")
            }
        },
        title = {
            Text(text = "Unblock account")
        },
        text = {
            Text(text = "Do you want to unblock this account?")
        },
    )
}
