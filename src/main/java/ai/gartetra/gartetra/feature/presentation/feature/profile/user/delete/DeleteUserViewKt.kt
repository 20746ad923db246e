/*
 * Builds the account deletion screen: an explanation, an account name field with a length counter,
 * a red Delete button and a confirmation dialog. Every shown value is read from viewModel.state,
 * so each state change recomposes the screen, and typed text reaches the view model through
 * AccountNameChangeHandler. The Delete button calls launchDeleteAccount(false), the dialog's
 * confirm button calls it with true, and the dialog is drawn only while isShowingDialog is set.
 * DeleteUserViewEffect collects one-off events and shows them as toasts or as snackbars on this
 * scaffold, and a loading panel is drawn while isProceeding is set.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user.delete

import ai.gartetra.gartetra.R
import androidx.activity.ComponentActivity
import ai.gartetra.gartetra.feature.presentation.feature.profile.user.UserProfileViewModel
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import components.FilledButton
import app.ui.components.LoadingPanel
import androidx.navigation.NavController
import app.linkify.TextField
import menu.UserProfileMenu
import app.theme.AccountNameLabelColor
import app.theme.DialogConfirmColor
import app.theme.DialogDismissColor
import androidx.compose.ui.graphics.Color
import validation.ValidationResult
import validation.ValidationUtils

@Composable
fun DeleteUserView(
    navController: NavController,
    userProfileViewModel: UserProfileViewModel? = null,
    viewModel: DeleteUserViewModel = hiltViewModel()
) {
    val context: Context = LocalContext.current
    // Null when the context is not a ComponentActivity, for example a wrapping context; the top
    // bar's back arrow then does nothing.
    val activity = context as? ComponentActivity
    // Shared by the Scaffold and DeleteUserViewEffect, so snackbars from view model events appear
    // in this screen's host.
    val scaffoldState = rememberScaffoldState()

    // Back closes the confirmation dialog first, then leaves the screen.
    BackHandler {
        // The state is read when back is pressed, not at composition, so it reflects whether the
        // dialog is open at that moment.
        if (viewModel.state.value.isShowingDialog) {
            viewModel.dismissDialog()
        } else if (userProfileViewModel != null) {
            // With a parent profile view model, back switches that model's menu to ROOT instead of
            // popping the navigation stack.
            userProfileViewModel.setUserProfileMenu(UserProfileMenu.ROOT)
        } else {
            navController.popBackStack()
        }
    }

    // Started once when this screen enters composition, and it keeps collecting events until the
    // screen leaves.
    DeleteUserViewEffect(viewModel, context, scaffoldState)

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.Delete_Account)) },
                navigationIcon = { TopBarContent(activity) },
                elevation = 0.dp
            )
        }
    ) { paddingValue ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValue)
                .padding(12.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(Modifier.height(dimensionResource(R.dimen.message_vertical_padding)))
            Text(
                text = stringResource(R.string.Delete_Account),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.message_vertical_padding)))
            Text(text = stringResource(R.string.delete_user_message))
            Spacer(Modifier.height(24.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
            ) {
                Text(
                    text = stringResource(R.string.Account_Name) + "*",
                    modifier = Modifier.padding(vertical = 4.dp),
                    color = AccountNameLabelColor,
                    fontSize = 12.sp
                )
                Spacer(Modifier.weight(1f))
                // Shows the typed length over 50; for example, "alice" shows 5/50.
                Text(
                    text = "${viewModel.state.value.inputAccountName.length}/50",
                    modifier = Modifier.padding(vertical = 4.dp),
                    fontSize = 12.sp
                )
            }
            // The State object itself is kept, so each later .value read registers this composable
            // for recomposition.
            val uiState = viewModel.state
            // The Email keyboard type only picks the soft keyboard layout, and singleLine false
            // lets long names wrap.
            TextField(
                modifier = Modifier.fillMaxWidth(),
                value = uiState.value.inputAccountName,
                hint = stringResource(R.string.Account_Name),
                onValueChanged = AccountNameChangeHandler(viewModel),
                singleLine = false,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
            )
            Spacer(Modifier.height(48.dp))
            // For example, if the signed-in name is "alice", typing "Alice" leaves the button
            // disabled, because the comparison is case-sensitive. With no signed-in user,
            // accountName is null, so the match always fails.
            FilledButton(
                text = stringResource(R.string.Delete),
                onClick = RequestDeleteHandler(viewModel),
                // Only enabled once the typed name is valid and matches the signed-in account.
                enabled = ValidationUtils.validateAccountName(uiState.value.inputAccountName) == ValidationResult.SUCCESS &&
                    uiState.value.inputAccountName == uiState.value.signedInUser?.accountName,
                backgroundColor = Color.Red
            )
        }
        // Drawn after the Column inside the Scaffold content, so it sits on top of the form while
        // isProceeding is true.
        if (viewModel.state.value.isProceeding) {
            LoadingPanel(Alignment.Center)
        }
    }

    // Placed outside the Scaffold; AlertDialog opens its own window, so where it sits here does
    // not change the layout.
    if (viewModel.state.value.isShowingDialog) {
        DeleteUserConfirmDialog(viewModel)
    }
}

/**
 * Tapping outside, pressing back or tapping Cancel each calls dismissDialog; only the Delete
 * button calls launchDeleteAccount(true).
 */
@Composable
fun DeleteUserConfirmDialog(viewModel: DeleteUserViewModel) {
    AlertDialog(
        onDismissRequest = { viewModel.dismissDialog() },
        confirmButton = {
            TextButton(
                onClick = ConfirmDeleteHandler(viewModel),
                colors = ButtonDefaults.textButtonColors(contentColor = DialogConfirmColor)
            ) {
                Text(stringResource(R.string.Delete))
            }
        },
        dismissButton = {
            TextButton(
                onClick = { viewModel.dismissDialog() },
                colors = ButtonDefaults.textButtonColors(contentColor = DialogDismissColor)
            ) {
                // Uses the platform's own cancel string rather than an app resource.
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = { Text(stringResource(R.string.Delete_Account)) },
        text = { Text(stringResource(R.string.delete_user_message)) }
    )
}
