/*
 * Content lambda that renders VoiceConfigurationOnCreationScreen with the captured view models and
 * the caller's composer. The incoming p2 is ignored. The screen instead receives c5.j2_2.m applied
 * to the stored changed value with bit 0 forced on.
 */
package app.voice.config2

import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel
import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationScreen
import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel
import c5.k

class VoiceConfigContent(private val createViewModel: CreateAIViewModel, private val voiceViewModel: VoiceConfigurationOnCreationViewModel, private val changed: Int) : (k, Int) -> (Unit) {
    override fun invoke(composer: k, p2: Int) {
        // changed or 1 sets bit 0 only: changed 6 becomes 7, while 7 stays 7.
        VoiceConfigurationOnCreationScreen(
                    createViewModel,
                    voiceViewModel,
                    composer,
                    c5.j2_2.m(changed or 1)
                )
    }
}
