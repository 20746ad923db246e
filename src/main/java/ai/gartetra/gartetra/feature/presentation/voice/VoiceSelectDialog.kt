/*
 * Composable header for voice selection: Done is enabled only once a following voice is selected,
 * Cancel navigates to the root start mode, and Done applies the selected candidate as a followed
 * voice.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import ai.gartetra.gartetra.R
import c5.k
import app.privacy.DialogComponents
import app.ui2.h_2

class VoiceSelectDialog(
    private val accountInfo: BaseVoiceViewModel.AccountInfo,
    private val viewModel: VoiceConfigurationViewModel,
) : (k, Int) -> Unit {
    override fun invoke(composer: k, changed: Int) {
        if ((changed and 0x0B) == 2 && composer.t()) {
            composer.v()
        } else {
            // isButtonEnabled checks selectedFollowingVoice, while Done applies
            // followingSelectedCandidate, which is a different state field.
            DialogComponents.DialogHeader(
                cancel = h_2.h(R.string.Cancel, composer),
                title = h_2.h(R.string.Select_Voice, composer),
                confirm = h_2.h(R.string.Done, composer),
                isButtonEnabled = (viewModel.uiState.value as VoiceConfigurationViewModel.VoiceConfigurationUiState).selectedFollowingVoice != null,
                onDismissRequest = SelectRootVoiceAction(accountInfo, viewModel),
                onConfirm = FollowVoiceAction(accountInfo, viewModel),
                composer = composer,
                changed = 0,
            )
        }
    }

}
