package ai.gartetra.gartetra.feature.presentation.voice

import ai.gartetra.gartetra.domain.model.VoiceSettingMethod

/**
 * When the current index has reached the total, applies the selected voice with
 * [VoiceSettingMethod.repeat]; otherwise plays the voice at the next index.
 */
internal class PlayNextOrRepeatVoiceAction(
    private val target: BaseVoiceViewModel.AccountInfo,
    private val viewModel: VoiceConfigurationViewModel,
) : () -> Unit {
    override fun invoke() {
        val accountId = target.accountId
        val language = target.language
        val accountType = target.accountType
        if(viewModel.uiState.value.currentIndex == viewModel.uiState.value.total){
            viewModel.uiState.value.selectedVoice?.let {
                viewModel.applyVoiceSetting(it.speakerId, accountId,accountType,VoiceSettingMethod.repeat, null, null)
            }
        }else{
            viewModel.playVoiceAt(
                viewModel.uiState.value.currentIndex + 1,
                language,
                accountId,
                accountType,
                viewModel.uiState.value.selectedVoice?.speakerId,
            )
        }
    }
}
