/*
 * Renders a follower or following list screen from FollowListViewModel's uiState and asks for
 * confirmation in a dialog before changing a relationship. Error events from the view model are
 * shown in a snackbar. When the list is scrolled to its end, the view asks the view model for the
 * next page. Each row gets an action that opens the profile and one that calls updateRelationship
 * with false. A non-null targetFollow shows FollowItem, whose confirm button either runs
 * updateBlockUseCase, with each result applied by BlockStateUpdater, or calls updateRelationship
 * with true.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.common

import app.profile.accountlist.DismissableDialogContent
import app.profile.accountlist.FollowActionButton
import app.ui.items.AccountRow
import app.profile.accountlist.UnblockDialogContents
import app.profile.accountlist.UnfollowConfirmationContent
import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.FollowType
import ai.gartetra.gartetra.domain.model.account.Follow
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.AlertDialog
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.privacy.ObserveLifecycle
import app.privacy.showTopBar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.components.LoadingPanel
import scroll.isScrolledToEnd

@Composable
fun FollowListView(
    navController: NavController,
    viewModel: FollowListViewModel = hiltViewModel()
) {
    viewModel.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)
    // The cast throws if the hosting context is not a ComponentActivity; the top bar's back action
    // uses that activity's back-press dispatcher.
    val activity = LocalContext.current as ComponentActivity
    val scaffoldState = rememberScaffoldState()
    // Keyed on a constant, so collection starts once when this enters composition and stops when
    // it leaves. collectLatest cancels a snackbar still waiting to be dismissed when a newer event
    // arrives.
    LaunchedEffect(key1 = true) {
        viewModel.eventFlow.collectLatest { event ->
            when (event) {
                is FollowListViewModel.Event.ShowError -> {
                    // An event with a null message shows nothing.
                    event.message?.let {
                        scaffoldState.snackbarHostState.showSnackbar(
                            message = it,
                        )
                    }
                }
            }
        }
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(), scaffoldState = scaffoldState, topBar = {
            val title = when (viewModel.uiState.value.followType) {
                FollowType.FOLLOWER -> stringResource(R.string.Followers)
                FollowType.FOLLOWING -> stringResource(R.string.Following)
            }
            showTopBar(
                title = title,
                onBack = { activity.onBackPressedDispatcher.onBackPressed() }
            )
        }, content = { innerPadding ->
            val follows = viewModel.uiState.value.follows
            val lazyListState = rememberLazyListState()
            Box ( modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                // A null list draws nothing in its place, while only an empty list shows the
                // type-specific empty message.
                if (follows == null) {
                } else if (follows.isEmpty()) {
                    val emptyMessage = when (viewModel.uiState.value.followType) {
                        FollowType.FOLLOWER -> stringResource(id = R.string.No_Followers)
                        FollowType.FOLLOWING -> stringResource(id = R.string.No_Following)
                    }
                    Box(modifier = Modifier.fillMaxSize()) {
                        Text(emptyMessage, modifier = Modifier.align(Alignment.Center))
                    }
                } else {
                    LazyColumn(modifier = Modifier.fillMaxSize(), state = lazyListState) {
                        items(follows) { follow ->
                            AccountRow(follow.account, follow.relationship, OpenProfileAction2(follow, navController), RemoveFollowAction(follow, viewModel), false)
                        }
                        // The loading row and the end-of-scroll check are evaluated each time this
                        // content is rebuilt. fetchFollowList(refresh = false) can therefore be
                        // called again on later rebuilds while canFetchNext stays true and the
                        // list remains at its end.
                        if (viewModel.uiState.value.canFetchNext) {
                            item(content = UnblockDialogContents.loadingItemLambda)
                            if (lazyListState.isScrolledToEnd()) {
                                viewModel.fetchFollowList(refresh = false)
                            }
                        }
                    }
                }
                // LoadingPanel is drawn after the list inside the same Box, so it sits on top of
                // the list.
                if (viewModel.uiState.value.isListRefreshing) {
                    LoadingPanel()
                }
            }
            viewModel.uiState.value.targetFollow?.let {
                // Setting targetFollow to null, as onDismiss does, removes this dialog on the next
                // recomposition.
                FollowItem(
                    follow = it,
                    onDismiss = {
                        viewModel.mutableUiState.value = viewModel.uiState.value.copy(targetFollow = null)
                    },
                    onUnfollow = {
                        if (it.relationship.isBlocking) {
                            // This guard skips a new block update while isUpdating is true. The
                            // branch does not set the flag itself, but BlockStateUpdater resets it
                            // on success and on failure.
                            if (!viewModel.uiState.value.isUpdating) {
                                val useCase = viewModel.updateBlockUseCase
                                // The launch runs in viewModelScope, so collection continues after
                                // the dialog leaves composition. The inner it is the emitted
                                // Resource, not the Follow.
                                viewModel.viewModelScope.launch {
                                    useCase(it)
                                        .collect { BlockStateUpdater(viewModel, it) }
                                }
                            }
                        } else {
                            // For accounts that are not blocked, the confirm button calls
                            // updateRelationship with true, while the row's remove action passes
                            // false.
                            viewModel.updateRelationship(it, true)
                        }
                    }
                )
            }
        }
    )
}

/**
 * Shows a confirmation AlertDialog for one follow. Dismissing the dialog and the dismiss button
 * both call onDismiss, and the confirm button receives onUnfollow. Each helper is built first and
 * then invoked to emit its content.
 */
@Composable
fun FollowItem(
    follow: Follow,
    onDismiss: () -> Unit,
    onUnfollow: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { FollowActionButton(onClick = onUnfollow, follow = follow)() },
        dismissButton = { DismissableDialogContent(onDismiss = onDismiss)() },
        title = UnblockDialogContents.confirmationTitleLambda,
        text = { UnfollowConfirmationContent(follow = follow)() }
    )
}
