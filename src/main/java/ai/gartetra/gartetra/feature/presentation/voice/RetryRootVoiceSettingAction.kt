package ai.gartetra.gartetra.feature.presentation.voice

/**
 * Reopens the voice settings at the ROOT step for the given account.
 */
internal class RetryRootVoiceSettingAction(
    private val target: BaseVoiceViewModel.AccountInfo,
    private val viewModel: VoiceConfigurationViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.openVoiceSettings(
            target.accountId,
            target.accountType,
            target.language,
            BaseVoiceViewModel.StartMode.ROOT,
        )
    }
}
