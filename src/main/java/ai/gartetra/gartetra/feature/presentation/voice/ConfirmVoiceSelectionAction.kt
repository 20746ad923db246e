package ai.gartetra.gartetra.feature.presentation.voice

import androidx.lifecycle.h0_2

/**
 * Opens the voice settings at the entry's start mode for the account resolved from
 * [lifecycleOwner]; does nothing when no account is available.
 */
internal class ConfirmVoiceSelectionAction(
    private val lifecycleOwner: h0_2,
    private val entry: BaseVoiceViewModel.VoiceListEntry,
    private val viewModel: VoiceConfigurationViewModel,
) : ()->Unit
{
    override fun invoke(){
        val accountInfo = toAccountInfo(lifecycleOwner)?:return
        viewModel.openVoiceSettings(
            accountInfo.accountId,
            accountInfo.accountType,
            accountInfo.language,
            entry.startMode
        )
    }

}
