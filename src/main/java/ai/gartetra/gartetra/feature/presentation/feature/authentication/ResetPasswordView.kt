/*
 * Draws the password-reset request screen: an email field, a send button, a loading overlay and
 * snackbars for results. Each keystroke checks the address against a regex, then writes the
 * address and its error message into the view model's _uiState together. The button is enabled
 * only while that message is null. A click checks the address again, then collects
 * viewModel.repository(email), turning Loading, Success and Failure into isProgress changes,
 * events and navigation. A LaunchedEffect collects those events and shows each one as a snackbar,
 * so events sent from the click handler come back to this same screen.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import ai.gartetra.gartetra.R
import androidx.activity.ComponentActivity
import android.app.Application
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.privacy.showInfoDialog
import resource.Resource
import components.ErrorMessage
import app.linkify.TextField
import app.theme.LabelColor
import validation.ValidationResult
import components.FilledButton
import app.ui.components.LoadingPanel
import java.util.regex.Pattern
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
fun ResetPasswordView(
    navController: NavController,
    viewModel: ResetPasswordViewModel = hiltViewModel(),
) {
    // The cast throws if the composition is not hosted in a ComponentActivity; the activity is
    // needed for its back dispatcher in the top bar.
    val activity = LocalContext.current as ComponentActivity
    val scaffoldState = rememberScaffoldState()

    // A constant key starts the collection once, when the screen enters composition, and cancels
    // it when the screen leaves; collectLatest cancels a snackbar still waiting to be dismissed
    // when a newer event arrives.
    LaunchedEffect(true) {
        viewModel.events.collectLatest { message ->
            when (message) {
                is ResetPasswordViewModel.ResetPasswordMessage.InfoMessage -> {
                    scaffoldState.snackbarHostState.showSnackbar(message.message)
                }

                is ResetPasswordViewModel.ResetPasswordMessage.ErrorMessage -> {
                    scaffoldState.snackbarHostState.showSnackbar(message.message)
                }

                else -> Unit
            }
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        topBar = {
            showInfoDialog(
                title = stringResource(id = R.string.password_reset_request_navigation_title),
                onBack = { activity.onBackPressedDispatcher.onBackPressed() },
                onAction = {}
            )
        },
    ) { paddingValues ->
        val uiState = viewModel.uiState.value

        Column(
            modifier = Modifier.padding(paddingValues).padding(horizontal = 12.dp),
        ) {
            Spacer(modifier = Modifier.padding(24.dp).fillMaxWidth())

            Text(
                text = stringResource(R.string.password_reset_request_message),
                modifier = Modifier,
            )

            Spacer(modifier = Modifier.padding(12.dp).fillMaxWidth())

            Text(
                text = stringResource(R.string.Email),
                modifier = Modifier.padding(vertical = 6.dp),
                color = LabelColor,
                fontSize = 12.sp,
            )

            TextField(
                modifier = Modifier.fillMaxWidth(),
                value = uiState.mailAddress,
                hint = stringResource(R.string.Email),
                isError = uiState.mailErrorMessage.isNullOrEmpty().not(),
                onValueChanged = { input ->
                    val email = input
                    val p = Pattern.compile("[a-zA-Z0-9_+-]+(.[a-zA-Z0-9_+-]+)*@([a-zA-Z0-9][a-zA-Z0-9-]*[a-zA-Z0-9]*\\.)+[a-zA-Z]{2,}$")
                    val m = p.matcher(email)
                    val validationResult = if (m.matches()) {
                        ValidationResult.SUCCESS
                    } else {
                        ValidationResult.INVALID_EMAIL
                    }
                    viewModel._uiState.value = viewModel.uiState.value.copy(
                        mailAddress = input,
                        mailErrorMessage = ValidationResult.getMessage(
                            viewModel.getApplication<Application>().applicationContext,
                            validationResult,
                        ),
                    )
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            )
            // Shows the same message that sets isError on the field above.
            ErrorMessage(uiState.mailErrorMessage, false)

            Spacer(modifier = Modifier.height(24.dp))

            // enabled depends only on mailErrorMessage being null, and onClick does not depend on
            // it, so the click handler checks the address again before sending.
            FilledButton(
                text = stringResource(R.string.Send),
                enabled = uiState.mailErrorMessage == null,
                onClick = {
                    val email = viewModel.uiState.value.mailAddress

                    val p = Pattern.compile("[a-zA-Z0-9_+-]+(.[a-zA-Z0-9_+-]+)*@([a-zA-Z0-9][a-zA-Z0-9-]*[a-zA-Z0-9]*\\.)+[a-zA-Z]{2,}$")
                    val m = p.matcher(email)
                    if (!m.matches()) {
                        // This returns from the click lambda only. A matching address goes on to
                        // launch a collection in viewModelScope, which keeps running if this
                        // screen leaves composition; every further click launches another
                        // collection.
                        return@FilledButton
                    }
                    viewModel.repository(email)
                        .onEach { resource ->
                            when (resource) {
                                is Resource.Loading -> {
                                    // Loading only turns on the overlay; the address and error
                                    // message keep their values.
                                    viewModel._uiState.value = viewModel.uiState.value.copy(
                                        isProgress = true,
                                    )
                                }

                                is Resource.Success -> {
                                    // emit suspends, so the reset and navigation below wait until
                                    // the event has been handed to _events.
                                    viewModel._events.emit(
                                        ResetPasswordViewModel.ResetPasswordMessage.InfoMessage(
                                            message = viewModel.getApplication<Application>()
                                                .getString(R.string.password_reset_email_sent_message)
                                        )
                                    )
                                    // The address is cleared but mailErrorMessage is left as it
                                    // was.
                                    viewModel._uiState.value = viewModel.uiState.value.copy(
                                        mailAddress = "",
                                        isProgress = false,
                                    )
                                    navController.navigate("password_reset_email_sent")
                                }

                                is Resource.Failure -> {
                                    // The overlay is cleared first, so it goes away even when no
                                    // error message follows.
                                    viewModel._uiState.value = viewModel.uiState.value.copy(
                                        isProgress = false,
                                    )
                                    // A snackbar event is sent only when the error is non-null and
                                    // toErrorMessage returns a non-null message; otherwise the
                                    // failure gives no feedback.
                                    resource.error?.let { viewModel.toErrorMessage(it) }
                                        ?.let { errorMessage ->
                                            viewModel._events.emit(
                                                ResetPasswordViewModel.ResetPasswordMessage.ErrorMessage(
                                                    message = errorMessage
                                                )
                                            )
                                        }
                                }
                            }
                        }
                        .launchIn(viewModel.viewModelScope)
                }
            )
        }
        // LoadingPanel is drawn after the Column in the same content slot, and only while
        // isProgress is true.
        if (uiState.isProgress) {
            LoadingPanel()
        }
    }
}
