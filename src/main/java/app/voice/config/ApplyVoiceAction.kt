/*
 * Wraps a voice and the view model so that invoking it calls applyVoice with that voice.
 */
package app.voice.config

import ai.gartetra.gartetra.domain.model.voice.Voice
import ai.gartetra.gartetra.feature.presentation.voice.VoiceConfigurationViewModel

internal class ApplyVoiceAction(
    val viewModel: VoiceConfigurationViewModel,
    val voice: Voice
) : () -> Unit {
    override fun invoke() {
        viewModel.applyVoice(voice)
    }
}
