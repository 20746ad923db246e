/*
 * Fills a lazy grid with exactly one cell per Voice, each drawn by VoiceItemContent with a content
 * type from IndexedNullMapper2; unlike the following voice grid, it adds no trailing extra cell.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.domain.model.voice.Voice
import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.voice.config2.IndexedNullMapper2
import app.voice.config2.NullCollectionMapper
import app.voice.config2.VoiceItemContent

internal class VoiceGridContent(
    private val voices: List<Voice>,
    private val viewModel: VoiceConfigurationOnCreationViewModel
) : (LazyGridScope) -> Unit {
    override fun invoke(p1: LazyGridScope) {
        p1.items(
            count = voices.size,
            contentType = IndexedNullMapper2(NullCollectionMapper, voices),
            itemContent = VoiceItemContent(voices, viewModel)
        )
    }
}
