/*
 * Click handler that asks the voice configuration view model to play the held voice each time it
 * is invoked.
 */
package app.voice.config2

import ai.gartetra.gartetra.domain.model.voice.Voice
import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel

class VoiceQueueAction(
    private val viewModel: VoiceConfigurationOnCreationViewModel,
    private val voice: Voice,
) : () -> Unit {
    override fun invoke() {
        viewModel.playVoice(voice)
    }
}
