/*
 * A no-argument callback that asks the view model to confirm the voice for the stored account,
 * passing its id, type and name and always using root start mode.
 */
package ai.gartetra.gartetra.feature.presentation.voice

class ConfirmVoiceAction(
    private val accountInfo: BaseVoiceViewModel.AccountInfo,
    private val viewModel: VoiceConfigurationViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel
            .confirmVoice(
                accountId = accountInfo.accountId,
                accountType = accountInfo.accountType,
                name = accountInfo.name,
                startMode = BaseVoiceViewModel.StartMode.ROOT
            )
    }
}
