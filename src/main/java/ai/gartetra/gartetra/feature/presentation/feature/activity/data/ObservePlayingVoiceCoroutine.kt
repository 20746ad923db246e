/*
 * Reacts to each playing-voice update by clearing the isVoiceLoading flag on the item in a
 * DataListViewModel's aiDataList whose dataId value equals the update's id.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.voice.PlayingVoice
import timber.log.Timber

class ObservePlayingVoiceCoroutine(private val viewModel: DataListViewModel) : suspend (PlayingVoice) -> Unit {
    override suspend fun invoke(playingVoice: PlayingVoice) {
        Timber.d("#VCVM# observePlayingVoice. dataId = ${playingVoice.id} isForce = ${playingVoice.isForce} playingVoice = $playingVoice")

        val data = playingVoice.id?.let { id -> viewModel.uiState.value.aiDataList?.firstOrNull { it.dataId.value == id } }

        // Nothing changes when the id is null, no item has that id, or the item is not loading
        // voice.
        if (data == null || !data.isVoiceLoading) return

        viewModel.mutableUiState.value = viewModel.uiState.value.let { state ->
            state.copy(
                aiDataList = state.aiDataList?.map {
                    // The copy is matched again by id, so only that item's flag is cleared and
                    // playingVoiceData is left as it was.
                    if (it.dataId.value == data.dataId.value) {
                        it.copy(isVoiceLoading = false)
                    } else {
                        it
                    }
                }
            )
        }
    }

}
