/*
 * Renders the campaign screen: a code entry field, either a redeem button or an invitation row, a
 * snackbar and a loading overlay. CampaignsScreen ties the view model to the lifecycle and reads
 * its event flow, code text and redeeming flag. It passes these, with callbacks, to
 * CampaignsContent, which holds no data of its own. Typed text goes back to the view model through
 * InputCampaignCodeReference, and a redeem tap calls redeem(); the view model's new values then
 * recompose the content. CampaignsContent keeps only local UI state: the snackbar host, and a
 * focus flag that FocusChangedHandler sets and HideKeyboardAction clears.
 */
package ai.gartetra.gartetra.feature.presentation.feature.campaigns

import ai.gartetra.gartetra.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.privacy.showTopBar as BackTopBar
import app.privacy.ObserveLifecycle
import app.theme.ThemedPanel
import app.ui.components.Buttons
import app.ui.components.LoadingPanel

/**
 * The view model defaults to a Hilt-provided instance, so callers only supply the back and invite
 * callbacks.
 */
@Composable
fun CampaignsScreen (
    onBackButtonClick:() -> Unit,
    onInviteFriendClick:() -> Unit,
    campaignsViewModel: CampaignsViewModel = hiltViewModel()
){

    campaignsViewModel.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)

    // Null until the view model emits; each new value becomes the key of the snackbar effect in
    // CampaignsContent.
    val campaignsEvents by campaignsViewModel.events.collectAsState()

    // Both values are read through property delegation, so a change to either one recomposes this
    // screen.
    val inputCampaignCode by campaignsViewModel.campaignCode
    val isRedeeming by campaignsViewModel.isRedeeming


    ThemedPanel {
        CampaignsContent(
            event = campaignsEvents,
            inputCampaignCode = inputCampaignCode,
            isRedeeming = isRedeeming,
            onCampaignCodeInputted = {
                InputCampaignCodeReference(campaignsViewModel)(it)
            },
            onRedeemButtonClick = {
                campaignsViewModel.redeem()
            },
            onInviteFriendClick = onInviteFriendClick,
            onBackButtonClick = onBackButtonClick
        )
    }

}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun CampaignsContent(
    event: CampaignsViewModel.Event?,
    inputCampaignCode: String,
    isRedeeming: Boolean,
    onCampaignCodeInputted: (String) -> Unit,
    onRedeemButtonClick:() -> Unit,
    onInviteFriendClick:() -> Unit,
    onBackButtonClick:() -> Unit
){
    // Remembered so the snackbar queue and focus flag survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    val focusManager = LocalFocusManager.current
    val isTextFieldFocus = remember { mutableStateOf(false) }

    // Shows the message of each new event in the snackbar
    LaunchedEffect(event) {
        // A changed event cancels any running effect and starts it again; an event equal to the
        // previous one does not retrigger it.
        if (event != null) {
            snackbarHostState.showSnackbar(event.message)
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            BackTopBar(stringResource(R.string.Campaigns), onBackButtonClick)
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(onClick = HideKeyboardAction(focusManager))
        ) {
            // Applies the Scaffold's inner padding so the form sits below the top bar.
            Column(modifier = Modifier.padding(padding)) {
                // An Int here is a percentage, so 50 rounds each corner by half the smaller side,
                // giving a pill shape.
                val shape = RoundedCornerShape(50)
                val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)

                // The field is controlled: it shows inputCampaignCode and reports edits upward.
                // Its focus changes set isTextFieldFocus through one remembered handler. A tap
                // elsewhere in the Box clears that focus.
                OutlinedTextField(
                    value = inputCampaignCode,
                    onValueChange = onCampaignCodeInputted,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .onFocusChanged(remember { FocusChangedHandler(isTextFieldFocus) }),
                    label = {
                        Text(stringResource(id = R.string.campaigns_type_in_code_instruction))
                    },
                    placeholder = {
                        Text(stringResource(id = R.string.campaigns_campaign_code_text_field_placeholder))
                    },
                    keyboardOptions = keyboardOptions,
                    singleLine = true,
                    shape = shape
                )

                // While typing a code the redeem button replaces the invitation row
                if (isTextFieldFocus.value && inputCampaignCode.isNotEmpty()) {
                    // For example, a focused field holding "ABC" shows this button, and a tap
                    // outside swaps it back to the invitation row even though "ABC" remains. The
                    // button is disabled while isRedeeming is true.
                    Buttons.PrimaryButton(
                        Modifier.padding(horizontal = 16.dp),
                        stringResource(id = R.string.campaigns_campaign_code_redeem_button_title),
                        onRedeemButtonClick,
                        inputCampaignCode.isNotEmpty() && !isRedeeming
                    )
                } else {
                    // clickable comes before padding, so the whole padded row is the tap target.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = onInviteFriendClick)
                            .padding(16.dp)
                    ) {
                        Text(
                            text = stringResource(id = R.string.campaigns_invitation_campaign_title),
                            modifier = Modifier.weight(1f)
                        )
                        Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null)
                    }
                    HorizontalDivider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .padding(horizontal = 12.dp)
                    )
                }
            }

            // Drawn after the Column in the same Box, so it covers the form while a redeem runs.
            if (isRedeeming) {
                LoadingPanel()
            }
        }
    }

}
