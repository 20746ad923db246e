package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.message

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.privacy.showTopBar
import kotlinx.coroutines.CoroutineScope

/**
 * AIのメッセージ設定 (アクション・顔文字・絵文字を隠すか) の画面です。
 */
@Composable
fun AIMessageConfigurationView(
    coroutineScope: CoroutineScope,
    viewModel: AIProfileViewModel,
    model: AIMessageConfigurationViewModel = hiltViewModel()
) {
    val scaffoldState = rememberScaffoldState()
    // Nothing renders until the AI is loaded.
    val ai = viewModel.uiState.value.artificialIntelligence ?: return
    // A null config shows every switch as off.
    val config = ai.account.messageConfig

    // System back and the top bar's back both return to the root menu.
    BackHandler(onBack = RootNavigationLambda(viewModel))

    // The key is constant, so collection starts once per entry into composition.
    LaunchedEffect(true) {
        model.state.collect { result ->
            when (result) {
                is AIMessageConfigurationViewModel.MessageResult.SuccessResult ->
                    viewModel.setArtificialIntelligence(result.artificialIntelligence)
                else -> result.message?.let { scaffoldState.snackbarHostState.showSnackbar(it) }
            }
        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = { showTopBar(stringResource(R.string.Message_Configuration), RootNavigationLambda(viewModel)) }
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding).padding(12.dp)) {
            // Each toggle is built with the current AI so the update starts from its state.
            ConfigurationRow(R.string.message_configuration_hide_actions, config?.hideActions == true, HideActionsToggleLambda(ai, model))
            ConfigurationRow(R.string.message_configuration_hide_emoticons, config?.hideEmoticons == true, HideEmoticonsToggleLambda(ai, model))
            ConfigurationRow(R.string.message_configuration_hide_pictograms, config?.hidePictograms == true, HidePictogramsToggleLambda(ai, model))
        }
    }
}

@Composable
private fun ConfigurationRow(textId: Int, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(stringResource(textId), modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
