/*
 * Builds the screen where the user confirms deleting an AI by retyping its account name. Each edit
 * goes through AccountNameChangeHandler into DeleteAIViewModel's uiState. The screen reads that
 * state back for the character counter, the error text and whether Delete is enabled. The AI being
 * deleted and menu navigation come from the shared AIProfileViewModel. Results arrive through the
 * view model's events flow, and a confirmation dialog is drawn whenever isShowingDialog is set.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.delete

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileMenu
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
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
import androidx.compose.runtime.getValue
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
import kotlinx.coroutines.flow.collectLatest
import app.ui.components.LoadingPanel
import validation.ValidationResult
import validation.ValidationUtils
import app.linkify.TextField
import app.media.ToastHolder.ToastHelper
import app.theme.DialogConfirmButtonColor
import app.theme.DialogDismissButtonColor
import components.ErrorMessage
import components.FilledButton

/**
 * When no model is passed, it comes from hiltViewModel(), while rootViewModel has to be supplied
 * by the caller.
 */
@Composable
fun DeleteAIView(
    rootViewModel: AIProfileViewModel,
    model: DeleteAIViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val scaffoldState = rememberScaffoldState()

    // System back closes an open dialog first and only otherwise returns to the ROOT menu, the
    // same place the top-bar arrow leads.
    BackHandler {
        if (model.uiState.value.isShowingDialog) {
            model.dismissDialog()
        } else {
            rootViewModel.setAiProfileMenu(AIProfileMenu.ROOT)
        }
    }

    // The constant key starts the collection once when the screen enters composition, and
    // recomposition does not restart it. With collectLatest, a new event cancels a snackbar that
    // is still suspended in showSnackbar.
    LaunchedEffect(true) {
        model.events.collectLatest {
            when (it) {
                is DeleteAIViewModel.DeleteAIMessage.DeleteAISuccessMessage -> {
                    // Success is shown as a toast rather than in this screen's snackbar host.
                    // Events with a null message show nothing.
                    it.message?.let {
                        ToastHelper.showToast(context, it)
                    }
                }

                is DeleteAIViewModel.DeleteAIMessage.DeleteAIErrorMessage -> {
                    it.message?.let {
                        scaffoldState.snackbarHostState.showSnackbar(it)
                    }
                }
            }
        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.Delete_AI)) },
                navigationIcon = {
                    IconButton(onClick = NavigateToRootAction(rootViewModel)) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                elevation = 0.dp
            )
        }
    ) { paddingValue ->
        val uiState by model.uiState

        // Shared gap used above and below the input block.
        val paddingHelper = 24.dp

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValue)
                .padding(12.dp)
                .verticalScroll(rememberScrollState())
        ) {

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.message_vertical_padding)))

            Text(
                text = stringResource(R.string.Delete_AI),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.message_vertical_padding)))

            Text(text = stringResource(R.string.delete_ai_message))

            Spacer(modifier = Modifier.height(paddingHelper))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
            ) {
                Text(
                    text = stringResource(R.string.Account_Name) + "*",
                    modifier = Modifier.padding(vertical = 4.dp),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 12.sp
                )
                Spacer(modifier = Modifier.weight(1f))
                // The counter counts the raw input, '@' included, against a fixed 22. Its colour
                // comes from isValidAccountName on that raw text, not the stripped form used
                // elsewhere.
                Text(
                    text = "${uiState.inputAccountName.length}/22",
                    modifier = Modifier.padding(vertical = 4.dp),
                    color = if (ValidationUtils.isValidAccountName(uiState.inputAccountName)) {
                        MaterialTheme.colors.onSurface
                    } else {
                        MaterialTheme.colors.error
                    },
                    fontSize = 12.sp
                )
            }

            // Every keystroke runs AccountNameChangeHandler, which rewrites inputAccountName and
            // accountNameErrorMessage. The field is multi-line and shows the email keyboard.
            TextField(modifier = Modifier.fillMaxWidth(),
                value = uiState.inputAccountName,
                hint = stringResource(R.string.Account_Name),
                onValueChanged = AccountNameChangeHandler(model, rootViewModel),
                singleLine = false,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email))

            ErrorMessage(uiState.accountNameErrorMessage, false)

            Spacer(modifier = Modifier.height(paddingHelper))

            // The AI is read straight from the root view model's current state on each
            // recomposition of this block.
            val artificialIntelligence: ArtificialIntelligence? = rootViewModel.uiState.value.artificialIntelligence

            // The '@' prefix is ignored when comparing against the AI's account name.
            FilledButton(text = stringResource(R.string.Delete),
                onClick = DeleteAiKeepHistoryAction(model, rootViewModel),
                enabled = when (ValidationUtils.validateAccountName(uiState.inputAccountName.replace("@", ""))) {
                    // Delete is enabled only when the '@'-stripped input passes validation and
                    // equals the AI's account name. With no AI loaded, any valid name enables it.
                    // For example, "@bot" enables it for the account "bot", while "@bo" does not.
                    ValidationResult.SUCCESS -> {
                        if (artificialIntelligence != null) {
                            artificialIntelligence.account.accountName == uiState.inputAccountName.replace(
                                "@",
                                ""
                            )
                        } else {
                            true
                        }
                    }

                    else -> false
                },
                backgroundColor = MaterialTheme.colors.error)
        }

        // The panel is drawn after the Column, so it sits on top of the form while a request is in
        // progress.
        if (uiState.isProceeding) {
            LoadingPanel(Alignment.TopCenter)
        }
    }

    // The dialog is placed outside the Scaffold and shows whenever the view model's state has
    // isShowingDialog set.
    if (model.uiState.value.isShowingDialog) {
        DeleteDialogRecompose(rootViewModel, model)
    }
}

/**
 * Confirm runs DeleteAiRemoveHistoryAction and Cancel runs DeleteAiFinishAction. Tapping outside
 * the dialog calls dismissDialog directly.
 */
@Composable
fun DeleteDialogRecompose(rootViewModel: AIProfileViewModel, model: DeleteAIViewModel) {
    AlertDialog(
        onDismissRequest = { model.dismissDialog() },
        confirmButton = {
            TextButton(
                onClick = DeleteAiRemoveHistoryAction(model, rootViewModel),
                colors = ButtonDefaults.textButtonColors(contentColor = DialogConfirmButtonColor)
            ) {
                Text(text = stringResource(R.string.Delete))
            }
        },
        dismissButton = {
            TextButton(
                onClick = DeleteAiFinishAction(model),
                colors = ButtonDefaults.textButtonColors(contentColor = DialogDismissButtonColor)
            ) {
                Text(text = stringResource(android.R.string.cancel))
            }
        },
        title = { Text(text = stringResource(R.string.Delete_AI)) },
        text = { Text(text = stringResource(R.string.delete_ai_message)) }
    )
}
