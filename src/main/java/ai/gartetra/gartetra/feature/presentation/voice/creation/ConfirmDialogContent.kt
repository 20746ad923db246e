/*
 * Builds the confirm dialog that finalises a candidate voice. The title and message come from the
 * first and second values of the pair, confirm calls ConfirmVoiceSelectionAction, and dismiss
 * calls OpenAccountRootClick.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dialog.ConfirmDialog
import app.voice.config2.OpenAccountRootClick

class ConfirmDialogContent(
    private val textPair: Pair<String, String>,
    private val viewModel: VoiceConfigurationOnCreationViewModel,
    private val createAIViewModel: CreateAIViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val _str = stringResource(R.string.Cancel)

        val title = textPair.first
        val message = textPair.second
        val candidates = viewModel.uiStateFlow.value
        val selected = viewModel.uiStateFlow.value
        // Both names hold the same state snapshot. Confirm needs a non-null, non-empty candidate
        // list as well as a selection, so an empty list with a leftover selection still disables
        // it.
        val isValid = !candidates.candidateVoices.isNullOrEmpty() && selected.selectedCandidate != null

        ConfirmDialog(
            dismissText = _str,
            title = title,
            message = message,
            confirmEnabled = isValid,
            onDismiss = OpenAccountRootClick(createAIViewModel, viewModel),
            onConfirm = ConfirmVoiceSelectionAction(createAIViewModel, viewModel),
        )
    }
}
