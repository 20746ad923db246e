/*
 * Click handler that reads the account from `createUserVoiceState` and asks the voice view model
 * to switch its configuration type to the entry's `startMode`.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel
import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel

internal class SaveVoiceAction(
    private val createViewModel: CreateAIViewModel,
    private val voiceViewModel: VoiceConfigurationOnCreationViewModel,
    private val voiceItem: BaseVoiceViewModel.VoiceListEntry,
) : () -> Unit {
    override fun invoke() {
        val accountInfo = createUserVoiceState(createViewModel)
        // When no account info is available, the click does nothing.
        if (accountInfo == null) {
        } else {
            val newConfigurationType = voiceItem.startMode
            val accountId = accountInfo.accountId
            val accountLanguage = accountInfo.accountLanguage
            voiceViewModel.changeVoiceConfigurationType(accountId, accountLanguage, newConfigurationType)
        }
    }
}
