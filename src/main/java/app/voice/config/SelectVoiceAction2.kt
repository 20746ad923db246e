/*
 * Action bound to one voice that calls selectVoice on the view model with it; VoiceItemListContent
 * uses it as the select callback.
 */
package app.voice.config

import ai.gartetra.gartetra.domain.model.voice.Voice
import ai.gartetra.gartetra.feature.presentation.voice.VoiceConfigurationViewModel

class SelectVoiceAction2(
    private val viewModel: VoiceConfigurationViewModel,
    private val it: Voice
): () -> Unit {
    override fun invoke() {
        viewModel.selectVoice(it)
    }
}
