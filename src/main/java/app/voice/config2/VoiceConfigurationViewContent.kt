/*
 * Same pattern for VoiceConfigurationSection: it forwards the view model and composer, ignores p2,
 * and passes c5.j2_2.m of the stored changed value with bit 0 set.
 */
package app.voice.config2

import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel
import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationSection
import c5.k

class VoiceConfigurationViewContent(private val viewModel: VoiceConfigurationOnCreationViewModel, private val changed: Int): (k, Int) -> (Unit) {

    override fun invoke(p1: k, p2: Int) {
        VoiceConfigurationSection(viewModel, p1, c5.j2_2.m(changed or 1))
    }
}
