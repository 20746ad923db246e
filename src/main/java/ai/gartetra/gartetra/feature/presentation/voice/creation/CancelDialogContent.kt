/*
 * Shows a confirm dialog in the voice creation flow whose confirm button is enabled only while the
 * view model holds a selected candidate. Dismissing runs LoadVoiceInfoAction and confirming runs
 * SubmitVoiceConfigAction, both built from the same two view models passed in.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dialog.ConfirmDialog
import voiceconfig.LoadVoiceInfoAction
import app.voice.config2.SubmitVoiceConfigAction

/**
 * Confirm-dialog body whose confirm action is enabled once a candidate voice is selected.
 */
class CancelDialogContent(
    private val title: String,
    private val message: String,
    private val viewModel: VoiceConfigurationOnCreationViewModel,
    private val createAIViewModel: CreateAIViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val _str = stringResource(R.string.Cancel)
        // The selection is read from the flow's current value at composition time, and a null
        // selection disables confirm.
        val sm = viewModel.uiStateFlow.value.selectedCandidate != null
        ConfirmDialog(
            dismissText = _str,
            title = title,
            message = message,
            confirmEnabled = sm,
            onDismiss = LoadVoiceInfoAction(createAIViewModel, viewModel),
            onConfirm = SubmitVoiceConfigAction(createAIViewModel, viewModel),
        )
    }
}
