/*
 * Renders VoiceList for the captured view model as an animated-visibility slot's content, ignoring
 * the scope argument.
 */
package app.voice.config2

import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceList
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer

@Suppress(names = ["FunctionName"])
internal class AnimatedVoiceInfoContent(
    private val viewModel: ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
  override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
    // The caller's changed value is not forwarded; a constant 0x8 goes in its place.
    VoiceList(viewModel, composer, 0x8)
  }
}
