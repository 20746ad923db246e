/*
 * Renders one row of a lazy list of followed voices. It takes voices[index] and passes its id,
 * file URL, icon URL and name to VoiceOptionItem, along with callbacks that select or apply that
 * voice on the view model.
 */
package app.voice.config

import ai.gartetra.gartetra.domain.model.voice.FollowingVoice
import ai.gartetra.gartetra.feature.presentation.voice.VoiceConfigurationViewModel
import ai.gartetra.gartetra.feature.presentation.voice.VoiceOptionItem
import c5.k
import k4.z_2

internal class FollowingVoiceItemContent(
    val voices: List<FollowingVoice>,
    val viewModel: VoiceConfigurationViewModel
) : Function4<z_2, Int, k, Int, Unit> {
    override fun invoke(lazyItemScope: z_2, index: Int, composer: k, i: Int) {
        // 引数の変更フラグを組み立て、変更がなければ描画をスキップする
        val i3 = if ((i and 14) == 0) {
            (if (composer.H(lazyItemScope)) 4 else 2) or i
        } else {
            i
        }
        val i4 = if ((i and 112) == 0) {
            i3 or (if (composer.i(index)) 32 else 16)
        } else {
            i3
        }
        // Example: i = 128, with composer.H and composer.i both false, gives i4 = 146, so the row
        // is skipped when composer.t() is true.
        if ((i4 and 731) == 146 && composer.t()) {
            composer.v()
            return
        }
        val voice: FollowingVoice = voices[index]
        val id = voice.speakerId
        val audioUrl = voice.fileUrl
        val iconUrl = voice.iconUrl
        val name = voice.name
        // A null name is shown as an empty string.
        val displayName = if (name == null) "" else name
        VoiceOptionItem(id, audioUrl, displayName, viewModel.uiState.value.selectedVoice == voice, iconUrl, null, SelectFollowingVoiceAction(viewModel, voice), ApplyFollowingVoiceAction(viewModel, voice), UnitAction, composer, 0x6000000, 32)
        return
    }
}
