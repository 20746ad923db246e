/*
 * Recomposition callback that renders VoiceConfigurationView again with the captured account and
 * view model.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import c5.j2_2
import c5.k

class VoiceConfigurationViewUpdater(
    private val accountInfo: BaseVoiceViewModel.AccountInfo,
    private val viewModel: VoiceConfigurationViewModel,
    private val changedFlags: Int,
) : (k, Int) -> Unit {
    override fun invoke(composer: k, changed: Int) {
        // The captured flags, with their lowest bit set, are passed on, and the incoming changed
        // value is ignored.
        VoiceConfigurationView(
            accountInfo,
            viewModel,
            composer,
            j2_2.m(changedFlags or 1),
        )
    }

}
