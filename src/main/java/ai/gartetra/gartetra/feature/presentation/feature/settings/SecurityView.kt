/*
 * Builds the security settings screen, where the main settings content sits under a bottom sheet
 * holding a password-reset request form. The view model's isPasswordSetting flag and the sheet
 * position drive each other: a requested sheet change updates the flag, and a flag change expands
 * or collapses the sheet through effects. Back presses close the sheet while the flag is set.
 * Messages from the view model's event stream appear as snackbars on the outer scaffold.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.R
import androidx.activity.ComponentActivity
import ai.gartetra.gartetra.feature.presentation.feature.settings.SecuritySettingsContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.activity.compose.BackHandler
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.components.LoadingPanel
import app.linkify.TextField
import app.privacy.ObserveLifecycle
import app.settings.ui.SecurityEmailSubmitAction
import app.settings.ui.SecurityEmailValidationHandler
import app.settings.ui.SecurityResetRequestContent
import app.theme.LabelColor
import components.ErrorMessage
import components.FilledButton

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SecurityView(
    navController: androidx.navigation.NavController,
    viewModel: SecurityViewModel = hiltViewModel(),
) {
    viewModel.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)
    val context = LocalContext.current
    // This is null when the context is not a ComponentActivity, and the top bar receives that
    // null.
    val activity: ComponentActivity? = context as? ComponentActivity

    // Every requested sheet state is reported to the view model, with any state other than
    // Collapsed counting as password setting on. Returning true always accepts the change.
    val state = rememberBottomSheetState(
        initialValue = BottomSheetValue.Collapsed,
        confirmStateChange = {
            viewModel.setPasswordSetting(it != BottomSheetValue.Collapsed)
            true
        }
    )

    val formState = rememberBottomSheetScaffoldState(bottomSheetState = state)
    val uiState by viewModel.uiState

    // The constant key starts collection once, when the screen enters composition, and cancels it
    // when the screen leaves. showSnackbar suspends until the snackbar is dismissed, so later
    // events wait their turn. Both event kinds look the same to the user.
    LaunchedEffect(true) {
        viewModel.eventsView.collect {
            when (it) {
                is SecurityViewModel.Event.ShowText -> {
                    formState.snackbarHostState.showSnackbar(it.message)
                }

                is SecurityViewModel.Event.ShowError -> {
                    formState.snackbarHostState.showSnackbar(it.message)
                }
            }
        }
    }

    // Back is intercepted only while the sheet flag is set; otherwise it goes to the normal back
    // handling.
    BackHandler(enabled = uiState.isPasswordSetting) {
        viewModel.setPasswordSetting(false)
    }

    // Keep the bottom sheet in step with the password setting
    if (uiState.isPasswordSetting) {
        // An effect is launched only when the sheet position disagrees with the flag, for example
        // a flag of true with a collapsed sheet leads to expand.
        if (formState.bottomSheetState.isCollapsed) {
            LaunchedEffect(true) {
                formState.bottomSheetState.expand()
            }
        }
    } else {
        if (formState.bottomSheetState.isExpanded) {
            LaunchedEffect(true) {
                formState.bottomSheetState.collapse()
            }
        }
    }

    // A peek height of zero hides the collapsed sheet completely.
    BottomSheetScaffold(
        sheetContent =
            {
                SecurityScaffold(navController, viewModel)
            },
        modifier = Modifier.Companion.fillMaxSize(),
        scaffoldState = formState,
        sheetPeekHeight = 0.dp
    ) {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = { SecurityScreenLambda(activity)() }
        )
        { _ ->
            SecuritySettingsContent(viewModel)
        }
    }
}

@Composable
fun SecurityScaffold(navController: androidx.navigation.NavController, viewModel: SecurityViewModel) {
    // Form shown inside the bottom sheet, which asks for an email address and submits a reset
    // request.
    Scaffold(modifier = Modifier.Companion.fillMaxSize(), topBar = { SecurityResetRequestContent(viewModel)() }) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding).padding(horizontal = 12.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            Spacer(modifier = Modifier.Companion.padding(24.dp).fillMaxWidth())
            Text(
                stringResource(R.string.password_reset_request_message)
            )
            Spacer(modifier = Modifier.Companion.padding(12.dp).fillMaxWidth())
            Text(stringResource(R.string.Email), fontSize = 12.sp, color = LabelColor, modifier = Modifier.padding(vertical = 6.dp))
            // Reading the state value here makes the form recompose whenever the view model
            // replaces its state.
            val uiState = viewModel.uiState.value
            // Each edit goes to SecurityEmailValidationHandler, which is expected to update
            // mailAddress and mailErrorMessage.
            TextField(
                value = uiState.mailAddress,
                modifier = Modifier.fillMaxWidth(),
                onValueChanged = SecurityEmailValidationHandler(viewModel),
                isError = !uiState.mailErrorMessage.isNullOrEmpty(),
                hint = stringResource(R.string.Email),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
            )
            ErrorMessage(uiState.mailErrorMessage, false)
            Spacer(modifier = Modifier.Companion.height(24.dp))
            // Send is enabled only when mailErrorMessage is null, while the field's error styling
            // needs a non-empty message, so an empty string disables Send without marking the
            // field.
            FilledButton(
                text = stringResource(R.string.Send),
                onClick =
                    SecurityEmailSubmitAction(viewModel, navController),
                enabled = uiState.mailErrorMessage == null
            )
        }
        // The loading panel is drawn after the form, inside the same scaffold content, only while
        // isProgress is true.
        if (viewModel.uiState.value.isProgress) {
            LoadingPanel()
        }
    }
}
