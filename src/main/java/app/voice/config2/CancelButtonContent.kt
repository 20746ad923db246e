/*
 * Shows ErrorDialogContent titled with the localized Cancel string, wiring one action to
 * OpenAccountRootAction and the other to the no-op EmptyCallback, unless Compose can skip the
 * group.
 */
package app.voice.config2

import ai.gartetra.gartetra.R
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext
import dialogs.ErrorDialogContent

internal class CancelButtonContent(
    private val createAIViewModel: ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel,
    private val viewModel: ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel,
) : Function2<Composer, Int, Unit> {
  @OptIn(InternalComposeApi::class)
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0xB) == 0x2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        ErrorDialogContent(
          null,
          composer.consume(LocalContext).getString(R.string.Cancel),
          "",
          "",
          false,
          OpenAccountRootAction(createAIViewModel, viewModel),
          EmptyCallback,
          composer,
          1576320,
          17
        )
    }
  }
}
