/*
 * Calls VoiceCountBottomBar again with the view models and changed value captured when this lambda
 * was built.
 */
package app.voice.config2

import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceCountBottomBar
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class VoiceCreationScreenContent(
    private val createAIViewModel: ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel,
    private val viewModel: ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changedFlags: Int) {
    // changedFlags is ignored; the stored changed value with bit 0x1 set is passed through
    // updateChangedFlags instead.
    VoiceCountBottomBar(
      createAIViewModel,
      viewModel,
      composer,
      updateChangedFlags(changed or 0x1)
    )
  }
}
