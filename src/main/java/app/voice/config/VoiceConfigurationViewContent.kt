/*
 * Compose content lambda that shows VoiceList for the held view model. The invoke parameter p2
 * shadows the stored one, so this.p2 is read: the stored flags with the low bit set, passed
 * through updateChangedFlags.
 */
package app.voice.config

import ai.gartetra.gartetra.feature.presentation.voice.VoiceConfigurationViewModel
import ai.gartetra.gartetra.feature.presentation.voice.VoiceList
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class VoiceConfigurationViewContent(
    private val viewModel: VoiceConfigurationViewModel,
    private val p2: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        VoiceList(viewModel, p1, updateChangedFlags(this.p2 or 1))
    }

}
