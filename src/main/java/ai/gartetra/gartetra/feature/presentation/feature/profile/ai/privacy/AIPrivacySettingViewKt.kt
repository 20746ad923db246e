/*
 * Shows a screen that switches an AI profile's account between public and private with two radio
 * buttons, each selected from opposite values of ai.account.isPrivate. A click calls
 * model.setPrivacy with the AI and the wanted private flag. The result comes back through
 * model.events: a changed event stores the new AI in rootViewModel, and an error event shows a
 * snackbar. Both system back and the top bar's back action set the shared rootViewModel menu to
 * AIProfileMenu.ROOT, so navigation lives in that shared state. The radio buttons are left out
 * while the root state holds no AI.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.privacy

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.RadioButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.AppLog
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileMenu
import app.privacy.showTopBar

@Composable
fun AIPrivacySettingView(
    coroutineScope: CoroutineScope,
    rootViewModel: AIProfileViewModel,
    model: AIPrivacySettingViewModel = hiltViewModel()
) {
    // Kept here so the event collector below can reach its snackbarHostState.
    val scaffoldState = rememberScaffoldState()

    // Intercepts system back so it leaves this menu through the root view model instead of the
    // default back behavior.
    BackHandler(onBack = {
        coroutineScope.launch {
            rootViewModel.setAiProfileMenu(AIProfileMenu.ROOT)
        }
    })

    // Reacts to one-off events emitted by the privacy view model
    LaunchedEffect(true) {
        // The constant key starts this collector once when the screen enters composition and
        // cancels it when the screen leaves. collectLatest cancels a snackbar that is still
        // showing when a newer event arrives.
        model.events.collectLatest { event ->
            when (event) {
                is AIPrivacySettingViewModel.PrivacyEvent.PrivacyChangedEvent -> {
                    AppLog.debug("deleteComplete.")
                    // Passes the updated AI to the root view model, whose uiState drives which
                    // radio button below is selected.
                    rootViewModel.setArtificialIntelligence(event.artificialIntelligence)
                }
                is AIPrivacySettingViewModel.PrivacyEvent.ErrorEvent -> {
                    // An error event with a null message shows nothing.
                    event.message?.let {
                        scaffoldState.snackbarHostState.showSnackbar(it)
                    }
                }
                else -> Unit
            }
        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            showTopBar(
                stringResource(R.string.Privacy_Setting),
                {
                    rootViewModel.setAiProfileMenu(AIProfileMenu.ROOT)
                }
            )
        }
    ) {
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxWidth()
                .padding(12.dp)
        ) {
            Spacer(Modifier.height(24.dp))
            Row(Modifier.fillMaxWidth()) {
                Text(
                    stringResource(R.string.Public),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    fontSize = 16.sp
                )
                // Takes the free width between label and button, which pushes the radio button
                // toward the row's right edge.
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f, false)
                        .align(Alignment.CenterVertically)
                )
                // Read at composition time from the root state. For example, isPrivate = true
                // leaves this Public button unselected and selects the Private one.
                val ai = rootViewModel.uiState.value.artificialIntelligence
                if (ai != null) {
                    // Clicking the button that is already selected still calls setPrivacy with the
                    // current value.
                    RadioButton(
                        selected = !ai.account.isPrivate,
                        onClick = { model.setPrivacy(ai, false) },
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            Text(stringResource(R.string.ai_privacy_setting_public_desc_1))
            Spacer(Modifier.height(24.dp))
            Divider(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp),
                color = Color.LightGray
            )
            Spacer(Modifier.height(24.dp))
            Row(Modifier.fillMaxWidth()) {
                Text(
                    stringResource(R.string.Private),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    fontSize = 16.sp
                )
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f, false)
                        .align(Alignment.CenterVertically)
                )
                // Same lookup as in the public row. The null check keeps the radio button hidden
                // until the root state holds an AI.
                val ai = rootViewModel.uiState.value.artificialIntelligence
                if (ai != null) {
                    RadioButton(
                        selected = ai.account.isPrivate,
                        onClick = { model.setPrivacy(ai, true) },
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            Text(stringResource(R.string.ai_privacy_setting_private_desc_1))
            Text(stringResource(R.string.ai_privacy_setting_private_desc_2))
        }
    }
}
