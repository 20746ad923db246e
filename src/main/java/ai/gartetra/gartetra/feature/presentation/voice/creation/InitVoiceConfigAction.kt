/*
 * Wraps resetVoiceState as a no-argument callback that holds both view models, so the reset can be
 * passed wherever a click handler is expected.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel

/**
 * Click handler that resets the voice state.
 */
class InitVoiceConfigAction(
    private val createAIViewModel: CreateAIViewModel,
    private val viewModel: VoiceConfigurationOnCreationViewModel,
) : () -> Unit {
    override fun invoke() {
        resetVoiceState(createAIViewModel, viewModel)
    }
}
