/*
 * Content for an animated-visibility block that shows VoiceList for the held view model. The
 * visibility scope and the incoming flags are ignored, and VoiceList always receives 8.
 */
package app.voice.config

import ai.gartetra.gartetra.feature.presentation.voice.VoiceConfigurationViewModel
import ai.gartetra.gartetra.feature.presentation.voice.VoiceList
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer

class AnimatedVoiceConfigContent (
    private val viewModel: VoiceConfigurationViewModel
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(p1: AnimatedVisibilityScope, p2: Composer, p3: Int) {
        VoiceList(viewModel, p2, 8)
    }
}
