/*
 * Draws the creating list screen inside a Scaffold, reading its content from the view model's
 * state value. The top bar, titled with the AIs string, goes back through the activity. The body
 * shows nothing, an empty-list text or the paged LazyColumn, depending on the creatings list. A
 * selected creating opens a confirmation dialog whose OK button asks the view model to update the
 * relationship. Error events from the view model are collected and shown as snackbars.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.common

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.ai.Creating
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.AlertDialog
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.privacy.showTopBar
import app.privacy.ObserveLifecycle
import kotlinx.coroutines.flow.collectLatest
import app.ui.components.LoadingPanel

@Composable
fun CreatingListView(navController: NavController, model: CreatingListViewModel = hiltViewModel()) {
    val lifecycleOwner = LocalLifecycleOwner.current
    model.ObserveLifecycle(lifecycleOwner.lifecycle)
    val context = LocalContext.current
    // The cast yields null when the context is not a ComponentActivity, and the back action then
    // does nothing.
    val activity = context as? ComponentActivity
    val scaffoldState = rememberScaffoldState()

    // The key is a constant, so the collector starts once each time this enters composition.
    // collectLatest cancels the wait on a snackbar that is still showing when a newer event
    // arrives.
    LaunchedEffect(true) {
        model.events.collectLatest { event ->
            when (event) {
                is CreatingListViewModel.UiEvent.ShowError -> {
                    event.msg.let {
                        scaffoldState.snackbarHostState.showSnackbar(it)
                    }
                }
            }
        }
    }

    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        scaffoldState = scaffoldState,
        topBar = {
            showTopBar(
                title = stringResource(R.string.AIs),
                onBack = ActivityBackAction(activity),
            )
        },
    ) { paddingValues ->
        val lazyListState = rememberLazyListState()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            when (val it = model.state.value.creatings) {
                // A null list draws neither the list nor the empty text, but the dialog and
                // loading panel below are still drawn.
                null -> {}
                else -> {
                    if (it.isEmpty()) {
                        Text(
                            text = stringResource(id = R.string.No_AIs),
                            modifier = Modifier.align(Alignment.Center)
                        )
                    } else {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            state = lazyListState,
                            content = CreatingLazyListContent(it, model, lazyListState, navController)
                        )
                    }
                }
            }


            model.state.value.targetCreating?.let { CreatingListItem(it, model) }
            // The refresh panel comes last in the Box, so it is drawn over the list or the empty
            // text.
            if (model.state.value.isListRefreshing) LoadingPanel()
        }
    }
}


@Composable
fun CreatingListItem(creating: Creating, model: CreatingListViewModel) {

    // Tapping outside the dialog and pressing Cancel both clear the selection with null. OK only
    // calls updateRelationship and does not clear the selection here.
    AlertDialog(
        onDismissRequest = { model.onCreatingSelected(null) },
        confirmButton = {
            TextButton(onClick = { model.updateRelationship(creating) }) {
                Text(text = stringResource(id = android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = { model.onCreatingSelected(null) }) {
                Text(text = stringResource(id = android.R.string.cancel))
            }
        },
        title = { Text(text = stringResource(id = R.string.AIs)) },
        text = { Text(text = creating.account.name) },
    )
}
