/*
 * A no-argument callback that dismisses the voice for the stored account, passing its id, type and
 * name with a null parameter.
 */
package ai.gartetra.gartetra.feature.presentation.voice

class DismissVoiceAction(
    private val accountInfo: BaseVoiceViewModel.AccountInfo,
    private val viewModel: VoiceConfigurationViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissVoice(accountId = accountInfo.accountId, accountType = accountInfo.accountType, name = accountInfo.name, parameter = null)
    }
}
