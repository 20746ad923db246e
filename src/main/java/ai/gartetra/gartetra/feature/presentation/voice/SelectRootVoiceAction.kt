/*
 * Callback that navigates to the ROOT start mode for this account, reusing its id, type and entry
 * point.
 */
package ai.gartetra.gartetra.feature.presentation.voice

class SelectRootVoiceAction(
    private val accountInfo: BaseVoiceViewModel.AccountInfo,
    private val viewModel: VoiceConfigurationViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.navigate(
            accountInfo.accountId,
            accountInfo.accountType,
            accountInfo.entryPoint,
            BaseVoiceViewModel.StartMode.ROOT,
        )
    }

}
