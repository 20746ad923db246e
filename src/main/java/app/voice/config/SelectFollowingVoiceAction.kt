/*
 * Wraps one followed voice and the view model so that invoking it calls selectFollowingVoice with
 * that voice.
 */
package app.voice.config

import ai.gartetra.gartetra.domain.model.voice.FollowingVoice
import ai.gartetra.gartetra.feature.presentation.voice.VoiceConfigurationViewModel

internal class SelectFollowingVoiceAction(
    val viewModel: VoiceConfigurationViewModel,
    val voice: FollowingVoice
) : () -> Unit {
    override fun invoke() {
        viewModel.selectFollowingVoice(voice)
    }
}
