package ai.gartetra.gartetra.feature.presentation.voice

import ai.gartetra.gartetra.R
import androidx.compose.runtime.Composer
import common.ConfirmDialog

/**
 * Dialog body with a cancel label, the given title and message; the primary action is enabled
 * only while a voice is selected.
 */
internal class VoiceSettingDialogContent(
    private val title: String,
    private val message: String,
    private val viewModel: VoiceConfigurationViewModel,
    private val target: BaseVoiceViewModel.AccountInfo,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        if (changed and 11 != 2 || !composer.skipping) {
            ConfirmDialog(
                null,
                x1.h_2.h(R.string.Cancel, composer),
                title,
                message,
                viewModel.uiState.value.selectedVoice != null,
                ApplyRootVoiceSettingAction(target, viewModel),
                PlayNextOrRepeatVoiceAction(target, viewModel),
                composer,
                0,
                1,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
