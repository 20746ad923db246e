/*
 * Lazy-list item content that draws one VoiceOptionItem per voice, selected when its speakerId
 * matches the view model's selectedVoice. Selection goes through SelectVoiceAction2, playback
 * through PlayVoiceAction, and the last callback is EmptyAction2, so that slot does nothing.
 */
package app.voice.config

import ai.gartetra.gartetra.domain.model.voice.Voice
import ai.gartetra.gartetra.feature.presentation.voice.VoiceConfigurationViewModel
import ai.gartetra.gartetra.feature.presentation.voice.VoiceOptionItem
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class VoiceItemListContent (
    private val localizedVoice: List<Voice>,
    private val viewModel: VoiceConfigurationViewModel
    ) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(lazyItem: LazyItemScope, index: Int, composer: Composer, itemHash: Int) {
        // This local named localizedVoice is the flags value, not a voice; the list is
        // this.localizedVoice.
        var localizedVoice = itemHash
        // Unset scope bits are filled by asking the composer whether the scope changed.
        if ((itemHash and 14) == 0) {
            localizedVoice = localizedVoice or if (composer.changed(lazyItem)) 4 else 2
        }
        // Unset index bits are filled the same way from the composer.
        if ((itemHash and 112) == 0) {
            localizedVoice =
                localizedVoice or if (composer.changed(index)) 0x20 else 0x10
        }
        // Recomposition is skipped only if the merged flags report no changed argument and the
        // composer is skipping.
        if ((localizedVoice and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
           // An index outside the voice list throws here.
           val localizedVoice = this.localizedVoice[index]
            VoiceOptionItem(
                localizedVoice.speakerId,
                localizedVoice.fileUrl,
                null,
                viewModel.uiState.value.selectedVoice?.speakerId == localizedVoice.speakerId,
                null,
                null,
                SelectVoiceAction2(viewModel, localizedVoice),
                PlayVoiceAction(viewModel, localizedVoice),
                EmptyAction2,
                composer,
                6 shl 24,
                0x34
            )
        }
    }
}
