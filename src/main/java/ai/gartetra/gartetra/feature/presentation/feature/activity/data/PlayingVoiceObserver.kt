/*
 * Hands a PlayingVoice to the view model's voice store with two callbacks that keep the UI state's
 * playingVoiceData in step with playback. The first callback gets a dataId and clears
 * isVoiceLoading on the matching playing item. Under auto-play it also looks up the next playable
 * item, and it returns whether dataId is still the playing item. The second callback compares the
 * reported message id with the current item: it calls toggleLike on a mismatch and clears
 * playingVoiceData on a match.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.voice.PlayingVoice
import logging.L

class PlayingVoiceObserver(
    private val viewModel: DataListViewModel
) {

    suspend operator fun invoke(playingVoice: PlayingVoice) {
        viewModel.voiceStore.play(
            playingVoice = playingVoice,
            listeningService = true,
            { dataId ->
                L.log("#VCVM# observePlayingVoice. onStart. dataId = $dataId")
                val dataList = viewModel.uiState.value.playingVoiceData
                if (dataList != null && dataList.id == dataId) {
                    viewModel.mutableUiState.value =
                        viewModel.uiState.value.copy(
                            playingVoiceData = dataList.copy(isVoiceLoading = false)
                        )
                }

                if (viewModel.uiState.value.isAutoPlay) {
                    // Next playable item after the current one
                    val originalPlayData = viewModel.uiState.value.playingVoiceData?.id?.let { currentId ->
                        viewModel.uiState.value.aiDataList?.dropWhile {
                            it.id != currentId
                        }?.drop(1)?.firstOrNull {
                            it.isPlayable()
                        }
                    }
                    originalPlayData?.let { data ->
                        viewModel.toggleLike(data, false)
                    }
                }
                dataId == viewModel.uiState.value.playingVoiceData?.id
            },
            {
                currentMessageId, _ ->
                val playingVoiceData: AIData? = viewModel.uiState.value.playingVoiceData
                playingVoiceData?.let { _playingVoiceData ->
                    if (_playingVoiceData.id != currentMessageId) {
                        viewModel.toggleLike(_playingVoiceData, false)
                    } else {
                        viewModel.mutableUiState.value =
                            viewModel.uiState.value.copy(
                                playingVoiceData = null
                            )
                    }
                }
            }
        )
    }
}
