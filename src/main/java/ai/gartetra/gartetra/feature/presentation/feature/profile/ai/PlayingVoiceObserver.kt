/*
 * Handles playing-voice events by marking the matching dataList item as not playing, if it was
 * playing. Items are matched on idState.value. An event with a null id, an id with no match, or a
 * match that is already stopped leaves the state unchanged.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.domain.model.voice.PlayingVoice
import timber.log.Timber

class PlayingVoiceObserver(
    private val viewModel: AIProfileViewModel
) : suspend (PlayingVoice) -> Unit {

    override suspend fun invoke(playingVoice: PlayingVoice) {
        Timber.d("#VCVM# observePlayingVoice. dataId = ${playingVoice.id} isForce = ${playingVoice.isForce} playingVoice = $playingVoice")

        val playingData = playingVoice.id?.let { id ->
            viewModel.uiState.value.dataList?.firstOrNull { it.idState.value == id }
        }
        val isPlaying = playingData?.isPlaying ?: false

        if (playingData != null && isPlaying) {
            // Rebuilds the list so only the matching item gets a copy with isPlaying set to false.
            // All other items are kept as the same instances.
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                dataList = viewModel.uiState.value.dataList?.map {
                    if (it.idState.value == playingData.idState.value) {
                        it.copy(
                            isPlaying = false
                        )
                    } else {
                        it
                    }
                }
            )
        }
    }
}
