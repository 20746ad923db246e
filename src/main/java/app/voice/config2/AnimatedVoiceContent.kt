/*
 * Renders VoiceRecordPanel with the two captured view models as the content of an
 * animated-visibility slot; the scope and incoming changed value are not used.
 */
package app.voice.config2

import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceRecordPanel
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer

@Suppress(names = ["FunctionName"])
internal class AnimatedVoiceContent(
    private val createAIViewModel: ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel,
    private val viewModel: ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
  override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
    // A constant 72 is passed as the changed argument instead of the caller's value.
    VoiceRecordPanel(createAIViewModel, viewModel, composer, 72)
  }
}
