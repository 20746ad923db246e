/*
 * Builds the voice selection confirmation dialog from the Cancel, Select_Voice and Done strings
 * and two click actions, each holding both view models. The flag passed after the strings is true
 * only while the ui state has a followingSelectedCandidate, so it changes whenever that selection
 * is set or cleared.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel
import androidx.compose.runtime.Composer
import app.privacy.DialogComponents
import app.voice.config2.FollowVoiceClick
import app.voice.config2.OpenAccountRootAction2
import app.ui2.getStringResource

internal class CreateAIDialogContent(
    private val createAIViewModel: CreateAIViewModel,
    private val viewModel: VoiceConfigurationOnCreationViewModel
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Ends early when the composer says this group may be skipped, which keeps the dialog that
        // was already emitted.
        if ((p2 and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
            return
        }
        DialogComponents.showConfirmDialog(
            null,
            getStringResource(
                R.string.Cancel,
                p1
            ),
            getStringResource(
                R.string.Select_Voice,
                p1
            ),
            getStringResource(
                R.string.Done,
                p1
            ),
            viewModel.uiState.value.followingSelectedCandidate != null,
            OpenAccountRootAction2(
                createAIViewModel,
                viewModel
            ),
            FollowVoiceClick(
                createAIViewModel,
                viewModel
            ),
            p1,
            0,
            1
        )
    }
}
