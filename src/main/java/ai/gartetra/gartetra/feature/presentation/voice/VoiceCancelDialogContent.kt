/*
 * Shows a confirm dialog with an empty title and description and the Cancel string as its message.
 * Confirming runs ConfirmVoiceAction for the account in root mode, and cancelling runs NoOpAction.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import ai.gartetra.gartetra.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.voice.config.NoOpAction
import dialog.showConfirmDialog

class VoiceCancelDialogContent(
    private val accountInfo: BaseVoiceViewModel.AccountInfo,
    private val viewModel: VoiceConfigurationViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        showConfirmDialog(
            title = "",
            description = "",
            message = stringResource(R.string.Cancel),
            onConfirm = ConfirmVoiceAction(accountInfo = accountInfo, viewModel = viewModel),
            onCancel = NoOpAction
        )
    }
}
