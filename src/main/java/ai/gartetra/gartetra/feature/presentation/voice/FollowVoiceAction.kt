/*
 * Callback that applies the currently selected following candidate as this account's voice, with
 * the setting method recorded as follow.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import ai.gartetra.gartetra.domain.model.VoiceSettingMethod

class FollowVoiceAction(
    private val accountInfo: BaseVoiceViewModel.AccountInfo,
    private val viewModel: VoiceConfigurationViewModel,
) : () -> Unit {
    override fun invoke() {
        val followingVoice = viewModel.uiState.value.followingSelectedCandidate
        // With no candidate selected, invoking does nothing; otherwise the candidate's speaker and
        // the account it follows are passed along with this account.
        if (followingVoice != null) {
            viewModel.applyVoice(
                followingVoice.speakerId,
                accountInfo.accountId,
                accountInfo.accountType,
                VoiceSettingMethod.follow,
                followingVoice.followingAccountId,
                followingVoice.followingAccountType,
            )
        }
    }

}
