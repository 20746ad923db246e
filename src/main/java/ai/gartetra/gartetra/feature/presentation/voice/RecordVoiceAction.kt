package ai.gartetra.gartetra.feature.presentation.voice

import ai.gartetra.gartetra.domain.model.VoiceSettingMethod

/**
 * Applies the currently selected voice with the record setting method
 * when the voice list is not empty.
 */
class RecordVoiceAction(
    private val accountInfo: BaseVoiceViewModel.AccountInfo,
    private val viewModel: VoiceConfigurationViewModel
) : () -> Unit {
    override fun invoke() {
        // Nothing is applied when voices is null or empty or no voice is selected; the last two
        // applyVoice arguments are passed as null.
        if (viewModel.state.value.voices?.isNotEmpty() == true) {
            viewModel.state.value.selectedVoice?.let { voice ->
                viewModel.applyVoice(
                    speakerId = voice.speakerId,
                    accountId = accountInfo.accountId,
                    accountType = accountInfo.accountType,
                    settingMethod = VoiceSettingMethod.record,
                    null,
                    null
                )
            }
        }
    }
}
