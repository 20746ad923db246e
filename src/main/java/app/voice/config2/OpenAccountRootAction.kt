/*
 * When createAIViewModel has current account info, asks the voice view model to change
 * configuration type for that account's id and language, starting in StartMode.ROOT; with no
 * account, nothing happens and the account type is not used.
 */
package app.voice.config2

import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel
import ai.gartetra.gartetra.feature.presentation.voice.creation.currentAccountInfo

@Suppress(names = ["FunctionName"])
internal class OpenAccountRootAction(
    private val createAIViewModel: ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel,
    private val viewModel: ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel,
) : Function0<Unit> {
  override fun invoke() {
    createAIViewModel.currentAccountInfo?.let { account ->
      viewModel.changeVoiceConfigurationType(
        accountId = account.accountId,
        language = account.language,
        startMode = BaseVoiceViewModel.StartMode.ROOT
      )
    }
  }
}
