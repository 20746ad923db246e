package ai.gartetra.gartetra.feature.presentation.voice

import ai.gartetra.gartetra.domain.model.voice.CurrentVoice

/**
 * Forwards a click on the current voice card to [VoiceConfigurationViewModel.selectCurrentVoice].
 */
internal class SelectCurrentVoiceAction(
    private val viewModel: VoiceConfigurationViewModel,
    private val voice: CurrentVoice,
) : () -> Unit {
    override fun invoke() {
        viewModel.selectCurrentVoice(voice)
    }
}
