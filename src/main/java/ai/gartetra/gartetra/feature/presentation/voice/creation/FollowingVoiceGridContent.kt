/*
 * Fills a lazy grid with one cell per following voice, each drawn by FollowingVoiceItemsContent
 * with a content type from IndexedItemAdapter.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.domain.model.voice.FollowingVoice
import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.voice.config2.FollowingVoiceItemsContent
import app.voice.config2.IndexedItemAdapter
import app.voice.config2.NullItemMapper
import app.voice.config2.VoiceItemContents

internal class FollowingVoiceGridContent(
    private val voices: List<FollowingVoice>,
    private val viewModel: VoiceConfigurationOnCreationViewModel
) : (LazyGridScope) -> Unit {
    override fun invoke(p1: LazyGridScope) {
        p1.items(
            count = voices.size,
            contentType = IndexedItemAdapter(NullItemMapper, voices),
            itemContent = FollowingVoiceItemsContent(voices, viewModel)
        )
        // Adds one extra trailing cell only while canFetchFollowingNext is true, so an empty list
        // can still yield a single cell.
        if (viewModel.uiState.value.canFetchFollowingNext) {
            p1.item(content = VoiceItemContents.itemContent)
        }
    }
}
