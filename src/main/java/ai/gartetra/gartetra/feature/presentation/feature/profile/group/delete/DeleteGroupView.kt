/*
 * Shows the delete-group screen inside the group profile flow and forwards user actions to
 * DeleteGroupViewModel. The first press on Delete only opens a confirmation dialog, and the
 * dialog's confirm button starts the actual delete. The view also collects the view model's
 * one-shot events. A toast event clears the group name in the root view model's state, navigates
 * back and shows the toast, while a snackbar event shows an error on this screen. Both delete
 * paths read rootViewModel.uiState.value.group with !!, so the group must already be loaded when
 * either button is pressed.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.delete

import ai.gartetra.gartetra.R
import androidx.activity.ComponentActivity
import ai.gartetra.gartetra.feature.presentation.feature.profile.group.root.GroupProfileViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import components.FilledButton
import app.ui.components.LoadingRow
import kotlinx.coroutines.flow.collectLatest
import app.viewer.ProfileRoute
import app.theme.DialogConfirmButtonColor
import app.theme.DialogDismissButtonColor
import app.media.ToastHolder.ToastHelper

@Composable
fun DeleteGroupView(
    rootViewModel: GroupProfileViewModel,
    model: DeleteGroupViewModel = hiltViewModel(),
) {

    // The as? cast gives null when the context is not a ComponentActivity, and in that case the
    // success path skips the back navigation but still shows the toast.
    val activity = LocalContext.current as? ComponentActivity
    val context = LocalContext.current
    val scaffoldState = rememberScaffoldState()

    // System back first closes an open confirmation dialog, and only when no dialog is showing
    // does it switch the root view model back to ProfileRoute.ROOT.
    BackHandler {
        if (model.uiState.value.isShowingDialog) {
            model.dismissDialog()
        } else {
            rootViewModel.onGroupMenuSelected(ProfileRoute.ROOT)
        }
    }

    // The key is a constant, so collection starts once when this screen enters composition and
    // stops when it leaves; collectLatest cancels an unfinished handler, such as a snackbar still
    // on screen, when a newer event arrives.
    LaunchedEffect(true) {
        model.events.collectLatest { event ->
            when (event) {
                is DeleteGroupViewModel.DeleteGroupEvent.ShowToast -> {
                    // A toast event with a null message does nothing: the group name is not
                    // cleared and the screen stays open.
                    event.message?.let { message ->
                        rootViewModel.uiState.value = rootViewModel.uiState.value.run {
                            // The group object is kept but its name is set to null, and a null
                            // group stays null.
                            copy(
                                group = group?.copy(name = null)
                            )
                        }
                        // The BackHandler above is registered on this dispatcher, so it receives
                        // this back press; success has already reset isShowingDialog to false, so
                        // it routes the root view model to ProfileRoute.ROOT.
                        activity?.onBackPressedDispatcher?.onBackPressed()
                        // The toast uses the context captured during composition, so it still
                        // shows after the back navigation.
                        ToastHelper.showToast(context, message)
                    }
                }

                is DeleteGroupViewModel.DeleteGroupEvent.ShowSnackbar -> {
                    // Null error messages are skipped, and showSnackbar suspends until the
                    // snackbar is dismissed or replaced.
                    event.message?.let { message ->
                        scaffoldState.snackbarHostState.showSnackbar(message)
                    }
                }
            }
        }
    }


    // The same scaffoldState used by the event collector is passed here, so its snackbars appear
    // in this Scaffold.
    Scaffold (
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(
                        onClick = {
                            rootViewModel.onGroupMenuSelected(ProfileRoute.ROOT)
                        }
                    ) {
                        Icon(
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                },
                elevation = 0.dp,
            )
        },
        content = { paddingValue ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValue)
                    .padding(12.dp)
                    .verticalScroll(rememberScrollState())
            ) {

                // title
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.message_vertical_padding)))
                Text(
                    text = stringResource(id = R.string.Delete_Group),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h5,
                )

                // message
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.message_vertical_padding)))
                Text(
                    text = stringResource(id = R.string.delete_group_message),
                )

                Spacer(modifier = Modifier.height(24.dp))

                // The button passes false, so a press only sets isShowingDialog and does not
                // delete anything; presses during a running delete are ignored by the view model's
                // isProceeding check.
                FilledButton(
                    text = stringResource(id = R.string.Delete),
                    onClick = {
                        model.deleteGroupButtonClicked(
                            rootViewModel.uiState.value.group!!,
                            false
                        )
                    },
                    enabled = true,
                    backgroundColor = MaterialTheme.colors.error,
                )
            }

            if (model.uiState.value.isProceeding) {
                // Shown from the use case's Loading result until Success or Failure resets the
                // state.
                LoadingRow(Alignment.TopCenter)
            }
        }
    )

    // The dialog follows the view model's state only, so dismissDialog or the reset after a result
    // closes it.
    if (model.uiState.value.isShowingDialog) {
        DeleteGroupDialog(rootViewModel, model)
    }
}

/**
 * Confirmation dialog for the delete: confirm calls deleteGroupButtonClicked with true, which
 * starts the delete, and cancel or a tap outside calls dismissDialog; the group is read with !! at
 * click time.
 */
@Composable
fun DeleteGroupDialog(
    rootViewModel: GroupProfileViewModel,
    model: DeleteGroupViewModel,
) {
    AlertDialog(
        onDismissRequest = {
            model.dismissDialog()
        },
        confirmButton = {
            TextButton(
                onClick = {
                    model.deleteGroupButtonClicked(
                        rootViewModel.uiState.value.group!!,
                        true
                    )
                },
                colors = ButtonDefaults.textButtonColors(contentColor = DialogConfirmButtonColor),
            ) {
                Text(text = stringResource(id = R.string.Delete))
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    model.dismissDialog()
                },
                colors = ButtonDefaults.textButtonColors(contentColor = DialogDismissButtonColor),
            ) {
                Text(text = stringResource(id = android.R.string.cancel))
            }
        },
        title = {
            Text(text = stringResource(id = R.string.Delete_Group))
        },
        text = {
            Text(text = stringResource(id = R.string.delete_group_message))
        },
    )
}
