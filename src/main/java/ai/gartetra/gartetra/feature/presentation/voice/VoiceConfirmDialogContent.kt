/*
 * Shows a confirm dialog titled and described by the given pair. Confirming runs
 * RetryRootVoiceSettingAction, and cancelling runs RecordVoiceAction, which applies the selected
 * voice with the record setting method.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import ai.gartetra.gartetra.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dialog.showConfirmDialog

class VoiceConfirmDialogContent(
    private val titleMessage: Pair<String, String>,
    private val viewModel: VoiceConfigurationViewModel,
    private val accountInfo: BaseVoiceViewModel.AccountInfo
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The confirm button shows only when the voice list is non-empty and a voice is selected,
        // so a null or empty list hides it even when a voice is selected.
        showConfirmDialog(
            message = stringResource(R.string.Cancel),
            title = titleMessage.first,
            description = titleMessage.second,
            showConfirmButton = if (viewModel.state.value.voices.isNullOrEmpty()) false
            else if (viewModel.state.value.selectedVoice != null) true else false,
            onConfirm = RetryRootVoiceSettingAction(
                accountInfo = accountInfo,
                viewModel = viewModel
            ),
            onCancel = RecordVoiceAction(accountInfo = accountInfo, viewModel = viewModel)
        )
    }
}
