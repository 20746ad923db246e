/*
 * Fills a lazy grid with one item per following voice, then appends a single extra item while the
 * view model's state reports isLoadingMore.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import ai.gartetra.gartetra.domain.model.voice.FollowingVoice
import app.voice.config.ComposeLambdas
import app.voice.config.FollowingVoiceItemContent
import app.voice.config.IndexedItemMapper
import app.voice.config.NullMapper
import k4.q0_2
import k5.a_2

class FollowingVoiceGridContent(
    private val followingVoices: List<FollowingVoice>,
    private val viewModel: VoiceConfigurationViewModel,
) : (q0_2) -> Unit {
    override fun invoke(lazyGrid: q0_2) {
        // The item count is the list size, and the key mapper and item content read the same list,
        // so their indices line up.
        lazyGrid.d(
            followingVoices.size,
            IndexedItemMapper(NullMapper.instance, followingVoices),
            a_2(699646206, FollowingVoiceItemContent(followingVoices, viewModel), true),
        )
        // One extra trailing item while more voices are being loaded.
        if ((viewModel.uiState.value as VoiceConfigurationViewModel.VoiceConfigurationUiState).isLoadingMore) {
            // The state is read once when the grid content is built.
            lazyGrid.a(null, null, null, ComposeLambdas.listItemLambda)
        }
    }

}
