/*
 * Renders the invitation-code screen. The stateful entry point reads the view model's events,
 * input text and loading flag and passes them, with the model's callbacks, to a stateless content
 * composable. The content shows a title, an emphasised message, a text field, a redeem button and
 * a next button in a scrolling column. It shows each incoming action's text in a snackbar and
 * covers the form with a loading panel while the flag is set.
 */
package ai.gartetra.gartetra.feature.presentation.feature.account

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import components.FilledButton
import app.ui.components.LoadingPanel
import androidx.compose.foundation.isSystemInDarkTheme
import app.privacy.TextStyler
import app.linkify.TextField
import app.theme.ThemedPanel

/**
 * Only this wrapper touches the view model. The content below takes plain values and lambdas, so
 * it can be called with fixed inputs.
 */
@Composable
fun InvitationCodeRegistrationScreen(
    onNextClick: () -> Unit,
    model: InvitationCodeRegistrationViewModel = hiltViewModel()
) {
    // Starts as null, so nothing shows until the events flow emits. After that, the latest emitted
    // action is held here.
    val action by model.events.collectAsState(null)

    ThemedPanel {
        // The redeem click is the redeemInvitationCode extension, which reads the current
        // invitation code itself, so the button passes no argument.
        InvitationCodeRegistrationContent(
            action = action,
            inputCampaignCode = model.invitationCode.value,
            isLoading = model.isLoading.value,
            onInputValueChange = InvitationCodeInputReference(model),
            onRedeemButtonClick = model::redeemInvitationCode,
            onNextClick = onNextClick
        )
    }
}

@Composable
fun InvitationCodeRegistrationContent(
    action: InvitationCodeRegistrationViewModel.InvitationCodeAction?,
    inputCampaignCode: String,
    isLoading: Boolean,
    onInputValueChange: (String) -> Unit,
    onRedeemButtonClick: () -> Unit,
    onNextClick: () -> Unit
) {
    val context = LocalContext.current
    val purchaseHandler = remember { SnackbarHostState() }
    // Show each new event's message in the snackbar
    LaunchedEffect(action) {
        // The effect is keyed on action, so it restarts only when a different action arrives. A
        // new key cancels the old coroutine, which dismisses a snackbar still showing for the
        // previous action, and the null initial value shows nothing.
        if (action != null) {
            // The redeem flow builds actions from either the success string or a mapped error
            // message, and that text is shown as is.
            purchaseHandler.showSnackbar(action.code)
        }
    }
    Scaffold(
        snackbarHost = {
            SnackbarHost(hostState = purchaseHandler)
        },
        content = { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(12.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Text(
                    text = stringResource(R.string.invitation_code_registration_title),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.height(32.dp))

                // formatText gets the message, the keyword string to mark, the EMPHASIS style and
                // the dark-theme flag; its result is the displayed text.
                Text(
                    text = TextStyler(context).formatText(
                        stringResource(R.string.invitation_code_registration_message),
                        arrayOf(stringResource(R.string.invitation_code_registration_message_annotation_keyword)),
                        TextStyler.Style.EMPHASIS,
                        isSystemInDarkTheme()
                    ),
                    fontSize = 16.sp
                )

                Spacer(modifier = Modifier.height(24.dp))

                // The field displays inputCampaignCode and reports each edit through
                // onInputValueChange, so the shown text changes only when the caller updates that
                // value.
                TextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = inputCampaignCode,
                    hint = "",
                    onValueChanged = onInputValueChange,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    )
                )

                Spacer(modifier = Modifier.height(16.dp))

                FilledButton(
                    text = stringResource(R.string.invitation_code_registration_redeem_button_title),
                    onClick = onRedeemButtonClick,
                    enabled = true
                )

                Spacer(modifier = Modifier.weight(1f))

                // Next calls onNextClick directly, whether or not a code was redeemed.
                Button(
                    onClick = onNextClick,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = stringResource(R.string.invitation_code_registration_next_button_title))
                }
            }

            if (isLoading) {
                // Composed after the Column in the same content slot, so it is drawn over the form
                // while a redeem call runs.
                LoadingPanel()
            }
        }
    )

}
