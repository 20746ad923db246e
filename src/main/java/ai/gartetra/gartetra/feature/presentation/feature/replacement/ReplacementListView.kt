package ai.gartetra.gartetra.feature.presentation.feature.replacement

import ai.gartetra.gartetra.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.privacy.ObserveLifecycle
import app.privacy.showTopBar
import app.ui.components.LoadingPanel
import app.ui.replacement.NameInputChangeHandler
import app.ui.replacement.SecondaryInputChangeHandler

/**
 * 置き換え一覧画面 (route replacement/{account_id})。
 * AI の発言の語句をユーザーが置き換える設定を一覧し、追加・削除する。
 */
@Composable
fun ReplacementListView(
    navController: NavController,
    viewModel: ReplacementListViewModel = hiltViewModel(),
) {
    viewModel.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)
    val scaffoldState = rememberScaffoldState()
    // A true key runs this once per entry into composition, and collection stops when the screen
    // leaves.
    LaunchedEffect(true) {
        viewModel.eventFlow.collect { event ->
            if (event is ReplacementListViewModel.ViewEvent.ErrorEvent) {
                // showSnackbar suspends until the snackbar is gone, so later events wait their
                // turn. Events with a null message show nothing.
                event.message?.let { scaffoldState.snackbarHostState.showSnackbar(it) }
            }
        }
    }
    val uiState = viewModel.uiState.value

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        topBar = { showTopBar(stringResource(R.string.Replacements)) { navController.popBackStack() } },
    ) { padding ->
        val replacements = uiState.replacementList
        // Null means not yet loaded. An empty list still shows the add row.
        if (replacements == null) {
            LoadingPanel()
        } else {
            val listState = rememberLazyListState()
            // Restarts whenever a new list instance arrives, so the scroll effect sees the current
            // items.
            LaunchedEffect(listState, replacements) {
                ReplacementScrollEffect(listState, replacements, viewModel)
            }
            LazyColumn(modifier = Modifier.fillMaxSize().padding(padding), state = listState) {
                // The add row is item 0, so each replacement's list index is one more than its
                // index in replacements.
                item {
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .clickable { viewModel.changeAddReplacementState(true) }
                            .padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(imageVector = Icons.Default.Add, contentDescription = "")
                        Text(text = stringResource(R.string.Add_Replacement))
                    }
                }
                items(replacements) { replacement ->
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = "${replacement.sourceText} → ${replacement.targetText}",
                            modifier = Modifier.weight(1f),
                        )
                        // Delete only marks the item as focused. Nothing is removed until the
                        // dialog below is confirmed.
                        IconButton(onClick = { viewModel.setFocusedReplacement(replacement) }) {
                            Icon(imageVector = Icons.Default.Delete, contentDescription = "")
                        }
                    }
                    Divider()
                }
            }
        }
    }

    // Shown as long as startAddingReplacement is true. Dismiss and cancel both clear that flag.
    if (uiState.startAddingReplacement) {
        AlertDialog(
            onDismissRequest = { viewModel.changeAddReplacementState(false) },
            title = { Text(text = stringResource(R.string.Add_Replacement)) },
            text = {
                Column {
                    OutlinedTextField(
                        value = uiState.sourceText,
                        onValueChange = NameInputChangeHandler(viewModel),
                        isError = uiState.errorSource != null,
                        label = uiState.errorSource?.let { { Text(text = it) } },
                    )
                    OutlinedTextField(
                        value = uiState.targetText,
                        onValueChange = SecondaryInputChangeHandler(viewModel),
                        isError = uiState.errorTarget != null,
                        label = uiState.errorTarget?.let { { Text(text = it) } },
                    )
                }
            },
            confirmButton = {
                TextButton(onClick = viewModel::addReplacement, enabled = viewModel.isFormValid && !uiState.isRegistering) {
                    Text(text = stringResource(R.string.Add))
                }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.changeAddReplacementState(false) }) {
                    Text(text = stringResource(R.string.Cancel))
                }
            },
        )
    }

    // Shown while a replacement is focused. Dismiss and cancel both go through
    // ClearReplacementAction.
    uiState.focusedReplacement?.let { replacement ->
        AlertDialog(
            onDismissRequest = ClearReplacementAction(viewModel),
            title = { Text(text = stringResource(R.string.Are_you_sure_you_want_to_delete)) },
            text = { Text(text = "${replacement.sourceText} → ${replacement.targetText}") },
            confirmButton = {
                TextButton(onClick = viewModel::deleteFocusedReplacement, enabled = !uiState.isDeleting) {
                    Text(text = stringResource(R.string.Delete))
                }
            },
            dismissButton = {
                TextButton(onClick = ClearReplacementAction(viewModel)) {
                    Text(text = stringResource(R.string.Cancel))
                }
            },
        )
    }
}
