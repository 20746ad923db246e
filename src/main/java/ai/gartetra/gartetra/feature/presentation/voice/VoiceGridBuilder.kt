/*
 * Adds one lazy grid item per voice in the given list, each drawn by VoiceItemContent with the
 * shared view model.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import ai.gartetra.gartetra.domain.model.voice.Voice
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items

class VoiceGridBuilder(
    private val voices: List<Voice>,
    private val viewModel: VoiceConfigurationViewModel
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyGrid: LazyGridScope) {
        // An empty list adds no items.
        lazyGrid.items(voices) { voice ->
            VoiceItemContent(
                voice = voice,
                viewModel = viewModel
            )
        }
    }
}
