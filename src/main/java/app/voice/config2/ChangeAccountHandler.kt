/*
 * Starts an upload with no file for the current account: when createAIViewModel has account info,
 * its id, type and language go to executeUpload with fileUri null; otherwise nothing happens.
 */
package app.voice.config2

import ai.gartetra.gartetra.feature.presentation.voice.creation.currentAccountInfo

@Suppress(names = ["FunctionName"])
internal class ChangeAccountHandler(
    private val createAIViewModel: ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel,
    private val viewModel: ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel,
) : Function0<Unit> {
  override fun invoke() {
    createAIViewModel.currentAccountInfo?.let { account ->
      viewModel.executeUpload(
          accountId = account.accountId,
          accountType = account.accountType,
          language = account.language,
          fileUri = null,
      )
    }
  }
}
