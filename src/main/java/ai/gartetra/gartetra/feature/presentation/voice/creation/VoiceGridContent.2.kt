/*
 * Grid content lambda that registers one item per voice. It hands the grid scope the list size, an
 * IndexedItemMapper key built from the voices, and VoiceItemContent2 wrapped by k5.a_2.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.domain.model.voice.Voice
import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.voice.config2.IndexedItemMapper
import app.voice.config2.NullResultFunction
import app.voice.config2.VoiceItemContent2

/**
 * Lazy grid lambda that registers each voice card in the recommendation grid.
 */
class VoiceGridContent(
    private val voices: List<Voice>,
    private val viewModel: VoiceConfigurationOnCreationViewModel,
) : (LazyGridScope) -> Unit {
    override fun invoke(p1: LazyGridScope) {
        // An empty list gives zero items, so the grid shows nothing.
        val size = voices.size
        val key = IndexedItemMapper(NullResultFunction, voices)

        p1.d(
            size,
            key,
            k5.a_2(
                699646206,
                VoiceItemContent2(voices, viewModel),
                true,
            ),
        )
    }
}
