/*
 * Action that derives a user voice configuration from the creation view model and, when one
 * exists, switches the voice configuration view model to that account and language in ROOT start
 * mode.
 */
package app.voice.config2

import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel
import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel.StartMode
import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel
import ai.gartetra.gartetra.feature.presentation.voice.creation.createUserVoiceState

class AccountVoiceLoadAction(
    private val createViewModel: CreateAIViewModel,
    private val voiceViewModel: VoiceConfigurationOnCreationViewModel,
) : () -> Unit {
    override fun invoke() {
        val config = createUserVoiceState(createViewModel)
        // When createUserVoiceState returns null, the action does nothing and voiceViewModel is
        // left unchanged.
        if (config != null) {
            voiceViewModel.changeVoiceConfigurationType(
                config.accountId,
                config.accountLanguage,
                StartMode.ROOT,
            )
        }
    }
}
